/*
 * Lists the titles of the entries in a FixthTypeBean's message.details.contents, one text row
 * each. getCount and getView read that nested list directly, so each level must be non-null. Rows
 * are reused through a Holder stored in the row tag.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.FixthTypeBean;
import com.elsanix.uzou.newui.MuDiDiFragment;

/**
 * 5级分类
 */

public class FifthTypeAdapter extends BaseAdapter {

    private TextView mFifText;
    private final MuDiDiFragment muDiDiFragment;
    private final FixthTypeBean fixthTypeBean;

    /**
     * muDiDiFragment is later passed to LayoutInflater.from, so it must be usable as a Context.
     */
    public FifthTypeAdapter(MuDiDiFragment muDiDiFragment, FixthTypeBean fixthTypeBean) {
        this.muDiDiFragment = muDiDiFragment;
        this.fixthTypeBean = fixthTypeBean;
    }

    @Override
    public int getCount() {
        // One row per entry in contents; an empty list gives no rows.
        return fixthTypeBean.message.details.contents.size();
    }

    @Override
    public Object getItem(int position) {
        return fixthTypeBean.message.details.contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // On first inflation the title view is found and kept in the Holder; recycled rows read it
        // back from the tag.
        if (convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(muDiDiFragment).inflate(R.layout.two_level_fif_item, null);
            holder.mFifText = (TextView) convertView.findViewById(R.id.twolevelfif_text);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        // Each row only shows the title of the entry at its position.
        holder.mFifText.setText(fixthTypeBean.message.details.contents.get(position).title);
        return convertView;
    }
    static class Holder {
        public TextView mFifText;
    }
}
