/*
 * Shows the items of a second-level category as rows of a picture and a title. Data is read on
 * every call from the bean's message.details.contents list, so that whole path must be non-null
 * while the list is shown. getView reuses recycled rows through a Holder tag and sets both the
 * image and the title each time, so no reused row keeps an earlier item.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.SecondTypeBean;
import com.elsanix.uzou.newui.MuDiDiFragment;
import com.squareup.picasso.Picasso;

/**
 * 描述：二级分类的适配器
 */

public class SecondTypeAdapter extends BaseAdapter {
    private final MuDiDiFragment muDiDiFragment;
    private final SecondTypeBean secondTypeBean;

    public SecondTypeAdapter(MuDiDiFragment muDiDiFragment, SecondTypeBean secondTypeBean) {
        this.muDiDiFragment = muDiDiFragment;
        this.secondTypeBean = secondTypeBean;
    }

    @Override
    public int getCount() {
        return secondTypeBean.message.details.contents.size();
    }

    @Override
    public Object getItem(int position) {
        return secondTypeBean.message.details.contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    private ImageView mLayoutSecItemPic;
    private TextView mLayoutSecItemName;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // LayoutInflater.from takes a Context, so the MuDiDiFragment passed in must be one.
            convertView = LayoutInflater.from(muDiDiFragment).inflate(R.layout.two_level_sec_item, null);
            holder.mLayoutSecItemPic = (ImageView) convertView.findViewById(R.id.twolevelsec_item_pic);
            holder.mLayoutSecItemName = (TextView) convertView.findViewById(R.id.twolevelsec_item_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // img_url is appended to a fixed host; a null value becomes the text "null" in the URL.
        String picUrl = "http://m.shop.example/" + secondTypeBean.message.details.contents.get(position).img_url;
        Picasso.with(muDiDiFragment).load(picUrl).placeholder(R.drawable.hotprozw).into(holder.mLayoutSecItemPic);
        holder.mLayoutSecItemName.setText(secondTypeBean.message.details.contents.get(position).title);
        return convertView;
    }

    static class Holder {
        public ImageView mLayoutSecItemPic;
        public TextView mLayoutSecItemName;
    }
}
