/*
 * Binds search-result products into reusable list rows, each with a picture, name, shop name and
 * up to four price rows. getView inflates a row only when no recycled one is offered, keeps its
 * views in a Holder stored as the row's tag, then rewrites the fields for the current product. Red
 * rows show the lowestPriceToc fields and blue rows the ToB fields; which appear depends on the
 * product's tobtocType and currency and on the userType given. Since rows are reused, each branch
 * sets visibility explicitly instead of trusting the inflated defaults.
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
import com.elsanix.uzou.newui.SearchProActivity;
import com.elsanix.uzou.utils.JsonUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 描述：搜索产品的适配器
 */

public class SearchProAdapter extends BaseAdapter {
    private final SearchProActivity searchProActivity;
    /**
     * Stored as passed, not copied; getCount and getView read it on every call, so changes show
     * after notifyDataSetChanged.
     */
    private final ArrayList<ProductBean.Info> productList;
    /**
     * Blue price rows appear only when this is "1". It is null for a guest, who has not logged in.
     */
    private final String userType;

    public SearchProAdapter(SearchProActivity searchProActivity, ArrayList<ProductBean.Info> productList, String userType) {
        this.searchProActivity = searchProActivity;
        this.productList = productList;
        this.userType = userType;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    private ImageView mDetailsPic;
    private TextView mRedOne;
    private TextView mRedTwo;
    private TextView mBlueOne;
    private TextView mBlueTwo;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A non-null convertView was made by this method earlier and already carries a Holder tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(searchProActivity).inflate(R.layout.details_list_info_item, null);
            holder.mDetailsPic = (ImageView) convertView.findViewById(R.id.pro_info_pic);
            holder.mRedOne = (TextView) convertView.findViewById(R.id.txt_red_one);
            holder.mDetailsMiaoShu = (TextView) convertView.findViewById(R.id.details_miaoshu);
            holder.mRedTwo = (TextView) convertView.findViewById(R.id.txt_red_two);
            holder.mBlueOne = (TextView) convertView.findViewById(R.id.txt_blue_one);
            holder.mBlueTwo = (TextView) convertView.findViewById(R.id.txt_blue_two);
            holder.mProName = (TextView) convertView.findViewById(R.id.pro_info_name);
            holder.mRedOneRoot = (LinearLayout) convertView.findViewById(R.id.red_one_root);
            holder.mRedTwoRoot = (LinearLayout) convertView.findViewById(R.id.red_two_root);
            holder.mBlueOneRoot = (LinearLayout) convertView.findViewById(R.id.blue_one_root);
            holder.mBlueTwoRoot = (LinearLayout) convertView.findViewById(R.id.blue_two_root);
            // The tag lets later calls with this recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.mDetailsMiaoShu.setText(productList.get(position).name);
        holder.mProName.setText(productList.get(position).shopName);
        // bigPicture is appended to a fixed host, and a null value becomes the text "null" in the
        // URL; one drawable serves as both placeholder and failure image.
        Picasso.with(searchProActivity).load("http://m.shop.example/" + productList.get(position).bigPicture).
                placeholder(R.drawable.mudizhanfour).error(R.drawable.mudizhanfour).into(holder.mDetailsPic);
        // tobtocType and currency are compared with equals and must be non-null. Type "2" shows
        // no price.
        if (!(productList.get(position).tobtocType.equals("2"))) {
            //循环判断让布局重新加载,不让复用有之前的数据
            holder.mBlueOneRoot.setVisibility(View.GONE);
            holder.mBlueTwoRoot.setVisibility(View.GONE);
            if (productList.get(position).currency.equals("CNY")) {
                holder.mRedOneRoot.setVisibility(View.GONE);
                holder.mRedTwo.setText("¥" + JsonUtil.formatMoney(productList.get(position).lowestPriceTocCny));
            } else {
                // Red-one is made visible again because an earlier CNY product may have hidden it
                // in this reused row; e.g. a non-CNY item shows its symbol with lowestPriceToc,
                // then "¥" with lowestPriceTocCny.
                holder.mRedOneRoot.setVisibility(View.VISIBLE);
                holder.mRedOne.setText(productList.get(position).symbol + JsonUtil.formatMoney(productList.get(position).lowestPriceToc));
                holder.mRedTwo.setText("¥" + JsonUtil.formatMoney(productList.get(position).lowestPriceTocCny));
            }
            //当商品类型不等于0,且用户是B端用户的时候,执行下发操作
            if (!productList.get(position).tobtocType.equals("0") && "1".equals(userType)) {
                // Reached only for types other than "0" and "2" with userType "1"; a type "0"
                // product or a guest keeps both blue rows hidden by the reset above. The CNY rule
                // matches the red rows.
                holder.mBlueOneRoot.setVisibility(View.VISIBLE);
                holder.mBlueTwoRoot.setVisibility(View.VISIBLE);
                if (productList.get(position).currency.equals("CNY")) {
                    holder.mBlueOneRoot.setVisibility(View.GONE);
                    holder.mBlueTwo.setText("¥" + JsonUtil.formatMoney(productList.get(position).lowestPriceTobCny));
                } else {
                    holder.mBlueOneRoot.setVisibility(View.VISIBLE);
                    holder.mBlueOne.setText(productList.get(position).symbol + JsonUtil.formatMoney(productList.get(position).lowestPriceToB));
                    holder.mBlueTwo.setText("¥" + JsonUtil.formatMoney(productList.get(position).lowestPriceTobCny));
                }
            }
        } else {
            // Type "2" shows no price, so a reused row drops the prices of its last product.
            holder.mRedOneRoot.setVisibility(View.GONE);
            // Only the text is cleared; the red-two root's visibility is left as it was.
            holder.mRedTwo.setText("");
            holder.mBlueOneRoot.setVisibility(View.GONE);
            holder.mBlueTwoRoot.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The Root fields are the containers whose visibility toggles; the plain TextViews take the
     * price text.
     */
    static class Holder {
        public ImageView mDetailsPic;
        public TextView mDetailsMiaoShu;
        public TextView mRedOne;
        public TextView mRedTwo;
        public TextView mBlueOne;
        public TextView mBlueTwo;
        public TextView mProName;
        public LinearLayout mRedOneRoot;
        public LinearLayout mRedTwoRoot;
        public LinearLayout mBlueOneRoot;
        public LinearLayout mBlueTwoRoot;
    }
}
