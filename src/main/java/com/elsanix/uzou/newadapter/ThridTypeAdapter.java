/*
 * Shows the items of a third-level category as rows of a picture and a title, with its own layout,
 * view ids and placeholder image. Data is read on every call from the bean's
 * message.details.contents list, which must stay non-null while shown; recycled rows reuse their
 * Holder tag and get both fields rewritten.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.ThridTypeBean;
import com.elsanix.uzou.newui.MuDiDiFragment;
import com.squareup.picasso.Picasso;

/**
 * 描述：三级分类的适配器
 */

public class ThridTypeAdapter extends BaseAdapter {
    private final MuDiDiFragment muDiDiFragment;
    private final ThridTypeBean thridTypeBean;

    public ThridTypeAdapter(MuDiDiFragment muDiDiFragment, ThridTypeBean thridTypeBean) {
        this.muDiDiFragment = muDiDiFragment;
        this.thridTypeBean = thridTypeBean;
    }

    @Override
    public int getCount() {
        return thridTypeBean.message.details.contents.size();
    }

    @Override
    public Object getItem(int position) {
        return thridTypeBean.message.details.contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // LayoutInflater.from takes a Context, so the MuDiDiFragment passed in must be one.
            convertView = LayoutInflater.from(muDiDiFragment).inflate(R.layout.two_level_thr_item, null);
            holder.mLayoutThrItemPic = (ImageView) convertView.findViewById(R.id.twolevelthr_item_pic);
            holder.mLayoutThrItemName = (TextView) convertView.findViewById(R.id.twolevelthr_item_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // img_url is appended to a fixed host; a null value becomes the text "null" in the URL.
        String picUrl = "http://m.shop.example/" + thridTypeBean.message.details.contents.get(position).img_url;
        Picasso.with(muDiDiFragment).load(picUrl).placeholder(R.drawable.hotproone).into(holder.mLayoutThrItemPic);
        holder.mLayoutThrItemName.setText(thridTypeBean.message.details.contents.get(position).title);
        return convertView;
    }

    static class Holder {
        public ImageView mLayoutThrItemPic;
        public TextView mLayoutThrItemName;
    }
}
