/*
 * Shows the items of a sixth-level category, each row with a picture, a name, a yuan price and,
 * for non-CNY items, a second price in the item's own currency. Data is read on every call from
 * the bean's message.details.contents list, whose whole path must be non-null. getView inflates a
 * row only when none is offered for reuse, keeps its views in a Holder set as the row's tag, and
 * rewrites the picture, name, yuan price and the other-money row's visibility for every position
 * so that a reused row keeps nothing from its earlier item.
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
import com.elsanix.uzou.newbeans.SixthTypeBean;
import com.elsanix.uzou.newui.MuDiDiFragment;
import com.elsanix.uzou.utils.JsonUtil;
import com.squareup.picasso.Picasso;

/**
 * 描述：六级分类的适配器
 */

public class SixthTypeAdapter extends BaseAdapter {
    private final MuDiDiFragment muDiDiFragment;
    private final SixthTypeBean sixthTypeBean;

    public SixthTypeAdapter(MuDiDiFragment muDiDiFragment, SixthTypeBean sixthTypeBean) {
        this.muDiDiFragment = muDiDiFragment;
        this.sixthTypeBean = sixthTypeBean;
    }

    @Override
    public int getCount() {
        return sixthTypeBean.message.details.contents.size();
    }

    @Override
    public Object getItem(int position) {
        return sixthTypeBean.message.details.contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    private ImageView mSixthBg;
    private TextView mSixthMiaoshu;
    private TextView mSixthRmb;
    private TextView mOtherMoney;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // LayoutInflater.from takes a Context, so the MuDiDiFragment passed in must be one.
            convertView = LayoutInflater.from(muDiDiFragment).inflate(R.layout.two_level_six_item, null);
            holder.mSixthBg = (ImageView) convertView.findViewById(R.id.twolevelsix_image);
            holder.mSixthMiaoshu = (TextView) convertView.findViewById(R.id.twolevelsix_miaoshu);
            holder.mSixthRmb = (TextView) convertView.findViewById(R.id.twolevelsix_rmb);
            // mOtherRoot is the container whose visibility follows the currency; mOtherMoney
            // inside it takes the text.
            holder.mOtherRoot = (LinearLayout) convertView.findViewById(R.id.other_money_root);
            holder.mOtherMoney = (TextView) convertView.findViewById(R.id.twolevelsix_othermoney);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // bigpicture is appended to a fixed host; only a placeholder image is set.
        Picasso.with(muDiDiFragment).load("http://m.shop.example/" + sixthTypeBean.message.details.contents.get(position).bigpicture).
                placeholder(R.drawable.hotprotwo).into(holder.mSixthBg);
        holder.mSixthMiaoshu.setText(sixthTypeBean.message.details.contents.get(position).name);
        // currency must be non-null because equals is called on it. The yuan price is written for
        // every item; for CNY the other-money row is hidden.
        holder.mSixthRmb.setText("¥" + JsonUtil.formatMoney(sixthTypeBean.message.details.contents.get(position).lowestPrice_toc_cny));
        if (sixthTypeBean.message.details.contents.get(position).currency.equals("CNY")) {
            // Hiding must be explicit: a recycled row whose last item was not CNY would otherwise
            // still show that item's other price.
            holder.mOtherRoot.setVisibility(View.GONE);
        } else {
            // For other currencies the row is shown with the item's symbol and its own price.
            holder.mOtherRoot.setVisibility(View.VISIBLE);
            holder.mOtherMoney.setText(sixthTypeBean.message.details.contents.get(position).symbol + JsonUtil.formatMoney(sixthTypeBean.message.details.contents.get(position).lowestPrice_toc));

        }


        return convertView;
    }

    /**
     * Caches one row's views so that rebinding a recycled row skips findViewById.
     */
    static class Holder {
        public ImageView mSixthBg;
        public TextView mSixthMiaoshu;
        public TextView mSixthRmb;
        public TextView mOtherMoney;
        public LinearLayout mOtherRoot;
    }
}
