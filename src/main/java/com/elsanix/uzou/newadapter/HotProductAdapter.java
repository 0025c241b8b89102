/*
 * Shows hot products from a HotProductBean's message.details, each row with a picture, a product
 * name and prices. Every row prints the ¥ price from ratevisamoney; for a currency other than CNY
 * it also shows a second line with the currency symbol and visamoney. Rows are reused through a
 * Holder kept in the tag, so the second line's visibility is set for every product.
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
import com.elsanix.uzou.newbeans.HotProductBean;
import com.elsanix.uzou.newui.MainActivity;
import com.elsanix.uzou.utils.JsonUtil;
import com.squareup.picasso.Picasso;

/**
 * 热门产品
 */

public class HotProductAdapter extends BaseAdapter {

    private final MainActivity mainActivity;
    private final HotProductBean hotProductBean;

    public HotProductAdapter(MainActivity mainActivity, HotProductBean hotProductBean) {
        this.mainActivity = mainActivity;
        this.hotProductBean = hotProductBean;

    }

    @Override
    public int getCount() {
        // One row per entry in message.details.
        return hotProductBean.message.details.size();
    }

    @Override
    public Object getItem(int position) {
        return hotProductBean.message.details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // First inflation finds the row's views once and stores them in the Holder tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mainActivity).inflate(R.layout.hot_info_item, null);
            holder.mIndoImage = (ImageView) convertView.findViewById(R.id.info_image);
            holder.mRmb = (TextView) convertView.findViewById(R.id.tv_rmb);
            holder.mOtherMoney = (TextView) convertView.findViewById(R.id.tv_othermoney);
            holder.mProName = (TextView) convertView.findViewById(R.id.tv_proname);
            holder.mOtherRoot = (LinearLayout) convertView.findViewById(R.id.ll_other_root);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
            // Picture path appended to a fixed catalog host; hotprotwo shows while loading.
            String picUrl = "http://m.catalog.example/" + hotProductBean.message.details.get(position).picture_url;
            Picasso.with(mainActivity).load(picUrl).placeholder(R.drawable.hotprotwo).into(holder.mIndoImage);
        // currency is read with equals, so it must not be null.
        if (hotProductBean.message.details.get(position).currency.equals("CNY")){
            holder.mRmb.setText("¥" + JsonUtil.formatMoney(hotProductBean.message.details.get(position).ratevisamoney));
            // Hidden for CNY, since the ¥ line already gives the only price.
            holder.mOtherRoot.setVisibility(View.GONE);
        }else {
            holder.mRmb.setText("¥" + JsonUtil.formatMoney(hotProductBean.message.details.get(position).ratevisamoney));
            // Shown again here because a recycled row may have had it hidden for a CNY product.
            holder.mOtherRoot.setVisibility(View.VISIBLE);
            // Example: symbol "$" with a visamoney that formats to "12.00" shows "$ 12.00", with a
            // space that the ¥ line does not have.
            holder.mOtherMoney.setText(hotProductBean.message.details.get(position).symbol +" "+JsonUtil.formatMoney(hotProductBean.message.details.get(position).visamoney));
        }
        holder.mProName.setText(hotProductBean.message.details.get(position).product_name);
        return convertView;

    }

    static class Holder {
        public TextView mProName;
        public ImageView mIndoImage;
        public TextView mRmb;
        public TextView mOtherMoney;
        public LinearLayout mOtherRoot;
    }
}
