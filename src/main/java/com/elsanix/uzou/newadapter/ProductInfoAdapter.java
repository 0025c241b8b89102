/*
 * Binds each entry of productBean.message.data to one list row showing its name, shop name,
 * picture and price rows. getView builds a Holder of looked-up views once per new row and stores
 * it as the row's tag. Recycled rows skip the lookups but keep the previous item's visibilities,
 * so every branch sets the price rows it depends on. Which price rows appear is decided per item
 * by tobtocType and currency, and for the blue rows also by the userType fixed at construction.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.ProductBean;
import com.elsanix.uzou.newui.ProductActivity;
import com.elsanix.uzou.utils.JsonUtil;
import com.elsanix.uzou.utils.Logger;
import com.squareup.picasso.Picasso;

/**
 * 商品列表适配器
 */
public class ProductInfoAdapter extends BaseAdapter {

	private final ProductActivity productActivity;
	private final ProductBean productBean;
	/**
	 * Compared with "1" in getView; a null value just fails that test, since equals is called on
	 * the literal.
	 */
	private final String userType;

	public ProductInfoAdapter(ProductActivity productActivity,ProductBean productBean,String userType) {
		super();
		this.productActivity=productActivity;
		this.productBean=productBean;
		this.userType=userType;
		Logger.i("userType+", userType);
	}

	@Override
	public int getCount() {
		// Row count follows data's size; message and data must be non-null.
		return productBean.message.data.size();
	}

	@Override
	public Object getItem(int position) {
		return productBean.message.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means a new row: inflate it, look up its views once and keep them in
		// a Holder set as its tag.
		if (convertView==null) {
			holder=new Holder();
			convertView = LayoutInflater.from(productActivity).inflate(R.layout.details_list_info_item, null);
			holder.mDetailsPic = (ImageView) convertView.findViewById(R.id.pro_info_pic);

			holder.mRedOne = (TextView) convertView.findViewById(R.id.txt_red_one);
			holder.mDetailsMiaoShu = (TextView) convertView.findViewById(R.id.details_miaoshu);
			holder.mRedTwo = (TextView) convertView.findViewById(R.id.txt_red_two);

			holder.mProInfoName = (TextView) convertView.findViewById(R.id.pro_info_name);
			holder.mBlueOne = (TextView) convertView.findViewById(R.id.txt_blue_one);
			holder.mBlueTwo = (TextView) convertView.findViewById(R.id.txt_blue_two);

			holder.mRedOneRoot = (LinearLayout) convertView.findViewById(R.id.red_one_root);
			holder.mRedTwoRoot = (LinearLayout) convertView.findViewById(R.id.red_two_root);

			holder.mBlueOneRoot = (LinearLayout) convertView.findViewById(R.id.blue_one_root);
			holder.mBlueTwoRoot = (LinearLayout) convertView.findViewById(R.id.blue_two_root);

			convertView.setTag(holder);
		}else{
			// Recycled row: reuse the cached views, whose text and visibility still hold the
			// previous item's values until they are reset below.
			holder=(Holder) convertView.getTag();
		}
		holder.mDetailsMiaoShu.setText(productBean.message.data.get(position).name);
		holder.mProInfoName.setText(productBean.message.data.get(position).shopName);
		// The image URL is the fixed site prefix plus bigPicture; the same drawable is shown while
		// loading and on failure.
		Picasso.with(productActivity)
				.load("http://m.shop.example/" + productBean.message.data.get(position).bigPicture)
				.placeholder(R.drawable.mudizhanfour)
				.error(R.drawable.mudizhanfour)
				.into(holder.mDetailsPic);

		// Items of type "2" show no price. Other types hide both blue rows first, then fill
		// the red rows. tobtocType and currency must be non-null, since equals is called on them.
		if(!productBean.message.data.get(position).tobtocType.equals("2")){

			holder.mBlueOneRoot.setVisibility(View.GONE);
			holder.mBlueTwoRoot.setVisibility(View.GONE);


			// Example: currency "CNY" hides the first red row and shows only ¥ plus
			// lowestPriceTocCny; "USD" also shows symbol plus lowestPriceToc above it.
			if(productBean.message.data.get(position).currency.equals("CNY")){
				holder.mRedOneRoot.setVisibility(View.GONE);
				holder.mRedTwo.setText("¥"+ JsonUtil.formatMoney(productBean.message.data.get(position).lowestPriceTocCny));
			}else{
				holder.mRedOneRoot.setVisibility(View.VISIBLE);
				holder.mRedOne.setText(productBean.message.data.get(position).symbol+JsonUtil.formatMoney(productBean.message.data.get(position).lowestPriceToc));
				holder.mRedTwo.setText("¥"+JsonUtil.formatMoney(productBean.message.data.get(position).lowestPriceTocCny));
			}


			// Blue prices show only when the type is neither "0" nor "2" and userType is "1"; they
			// follow the same CNY rule as the red rows.
			if(!productBean.message.data.get(position).tobtocType.equals("0") && "1".equals(userType)){
				// Both blue rows were hidden above, so reaching here turns them back on before the
				// currency check.
				holder.mBlueOneRoot.setVisibility(View.VISIBLE);
				holder.mBlueTwoRoot.setVisibility(View.VISIBLE);

				// Example: type "1", currency "USD" and userType "1" show symbol plus
				// lowestPriceToB, then ¥ plus lowestPriceTobCny.
				if(productBean.message.data.get(position).currency.equals("CNY")){
					holder.mBlueOneRoot.setVisibility(View.GONE);
					holder.mBlueTwo.setText("¥"+ JsonUtil.formatMoney(productBean.message.data.get(position).lowestPriceTobCny));
				}else{
					holder.mBlueOneRoot.setVisibility(View.VISIBLE);
					holder.mBlueOne.setText(productBean.message.data.get(position).symbol+JsonUtil.formatMoney(productBean.message.data.get(position).lowestPriceToB));
					holder.mBlueTwo.setText("¥"+JsonUtil.formatMoney(productBean.message.data.get(position).lowestPriceTobCny));
				}
			}
		}else{
			// Type "2" shows no price, so a reused row drops the prices of its last item.
			holder.mRedOneRoot.setVisibility(View.GONE);
			holder.mRedTwo.setText("");
			holder.mBlueOneRoot.setVisibility(View.GONE);
			holder.mBlueTwoRoot.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Caches the row's views so findViewById runs once per inflated row.
	 */
	static class Holder{
		public ImageView mDetailsPic;
		public TextView mRedOne;
		public TextView mRedTwo;
		public TextView mBlueOne;
		public TextView mBlueTwo;
		public TextView mDetailsMiaoShu;
		public TextView mProInfoName;
		public LinearLayout mRedOneRoot;
		public LinearLayout mRedTwoRoot;
		public LinearLayout mBlueOneRoot;
		public LinearLayout mBlueTwoRoot;

	}
}
