/*
 * Shows a list of image-and-title cells from a ForthTypeBean's message.details.contents, leaving
 * out the first entry. Every position is shifted by one in getItem, getItemId and getView, so the
 * rows map to contents entries 1 through the last. Cells are recycled through a Holder kept in the
 * view tag.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.ForthTypeBean;
import com.elsanix.uzou.newui.MuDiDiFragment;
import com.squareup.picasso.Picasso;

/**
 * 4级分类
 */

public class ForthTypeAdapter extends BaseAdapter {

    private TextView mForItemName;
    private ImageView mForItemBg;
    private final MuDiDiFragment muDiDiFragment;
    private final ForthTypeBean forthTypeBean;

    public ForthTypeAdapter(MuDiDiFragment muDiDiFragment, ForthTypeBean forthTypeBean) {
        this.muDiDiFragment = muDiDiFragment;
        this.forthTypeBean = forthTypeBean;
    }

    @Override
    public int getCount() {
        // The first entry is skipped, so contents must hold at least one entry; with five entries
        // there are four rows.
        return forthTypeBean.message.details.contents.size()-1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 maps to contents index 1, row 3 to index 4.
        return forthTypeBean.message.details.contents.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is the contents index, matching the shift in getItem.
        return position+1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(muDiDiFragment).inflate(R.layout.two_level_for_item, null);
            holder.mForItemBg = (ImageView) convertView.findViewById(R.id.twolevelfor_item_bg);
            holder.mForItemName = (TextView) convertView.findViewById(R.id.twolevelfor_item_name);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        // Image path appended to a fixed catalog host; hotproone shows while loading, and no error
        // drawable is set.
        Picasso.with(muDiDiFragment).load("http://m.catalog.example/" +forthTypeBean.message.details.contents.get(position+1).img_url).placeholder(R.drawable.hotproone).into(holder.mForItemBg);
        // Uses the same shifted index as the image, so title and picture come from one entry.
        holder.mForItemName.setText(forthTypeBean.message.details.contents.get(position+1).title);
        return convertView;
    }
    static class Holder {
        public TextView mForItemName;
        public ImageView mForItemBg;
    }
}
