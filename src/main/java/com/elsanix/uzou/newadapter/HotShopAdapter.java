/*
 * Shows featured exhibitors from a HotShopBean's message.details, each row with a logo image, a
 * background image, a description line and an address line. getCount and getView read that list
 * directly, so the bean and its nested parts must be present. Rows are recycled through a Holder
 * kept in each row's tag, and every field is rewritten for each position.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.HotShopBean;
import com.elsanix.uzou.newui.MainActivity;
import com.squareup.picasso.Picasso;

/**
 * 热点展商
 */

public class HotShopAdapter extends BaseAdapter {
    private final MainActivity mainActivity;
    private final HotShopBean hotShopBean;

    public HotShopAdapter(MainActivity mainActivity, HotShopBean hotShopBean) {
        this.mainActivity = mainActivity;
        this.hotShopBean = hotShopBean;
    }

    @Override
    public int getCount() {
        // One row per entry in message.details.
        return hotShopBean.message.details.size();
    }

    @Override
    public Object getItem(int position) {
        return hotShopBean.message.details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // New rows find their four child views once and keep them in the Holder tag for reuse.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mainActivity).inflate(R.layout.hot_shop_item, null);
            holder.mShangBiao = (ImageView) convertView.findViewById(R.id.im_shangbiao);
            holder.mBg = (ImageView) convertView.findViewById(R.id.im_bg);
            holder.mMiaoShu = (TextView) convertView.findViewById(R.id.tv_miaoshu);
            holder.mZhiZao = (TextView) convertView.findViewById(R.id.tv_zhizao);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (hotShopBean != null) {
            // field1 supplies the logo path and picture the background path, both appended to the
            // same fixed catalog host.
            String gridUrl = "http://m.catalog.example/" + hotShopBean.message.details.get(position).field1;
            String bgUrl = "http://m.catalog.example/" + hotShopBean.message.details.get(position).picture;
            // The logo load sets no placeholder, while the background shows hotshoptwoz until its
            // load finishes.
            Picasso.with(mainActivity).load(gridUrl).into(holder.mShangBiao);
            Picasso.with(mainActivity).load(bgUrl).placeholder(R.drawable.hotshoptwoz).into(holder.mBg);
            // field2 fills the description line and address the line below it.
            holder.mMiaoShu.setText(hotShopBean.message.details.get(position).field2);
            holder.mZhiZao.setText(hotShopBean.message.details.get(position).address);
        }

        return convertView;
    }
    static class Holder {
        public TextView mMiaoShu;
        public TextView mZhiZao;
        public ImageView mBg;
        public ImageView mShangBiao;
    }
}
