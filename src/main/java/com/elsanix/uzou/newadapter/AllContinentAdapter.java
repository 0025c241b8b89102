/*
 * Backs the list of destination names from muDiBean.message.details and highlights one selected
 * entry. getView recycles rows through viewHolder and resets each row to white. It then gives the
 * row at selectedPosition a gray background, selected text and a visible marker image.
 * setSelectItem only stores the index, so the caller has to redraw the list for the highlight to
 * move.
 */
package com.elsanix.uzou.newadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.MuDiBean;
import com.elsanix.uzou.newui.MuDiDiFragment;

/**
 * 目的地左边目的地名称列表的Adapter
 */

public class AllContinentAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first destination is highlighted before any selection is made.
     */
    private int selectedPosition = 0;
    private final MuDiDiFragment muDiDiFragment;
    private final MuDiBean muDiBean;
    private viewHolder holder;
    private LinearLayout mItemRoot;
    private TextView mItemtxt;
    private int defItem;

    public AllContinentAdapter(MuDiDiFragment muDiDiFragment, MuDiBean muDiBean) {
        this.muDiDiFragment = muDiDiFragment;
        this.muDiBean = muDiBean;
    }

    @Override
    public int getCount() {
        return muDiBean.message.details.size();
    }

    @Override
    public Object getItem(int i) {
        return muDiBean.message.details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(muDiDiFragment, R.layout.item_mainlist, null);
            holder = new viewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // White is set first so a recycled row that was gray loses its highlight before the check
        // below.
        holder.mItemRoot.setBackgroundResource(R.color.colorwhite);
        holder.mItemtxt.setText(muDiBean.message.details.get(position).name);
        if (position == selectedPosition) {
            holder.mItemRoot.setBackgroundResource(R.color.colorgray);
            holder.mItemtxt.setSelected(true);
            holder.mBiaoZhi.setVisibility(View.VISIBLE);
        } else {
            // Text selection and the marker are reset explicitly because a recycled row keeps the
            // state of the entry it last showed.
            holder.mItemtxt.setSelected(false);
            holder.mBiaoZhi.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Stores the index only; it does not call notifyDataSetChanged.
     */
    public void setSelectItem(int i) {
        selectedPosition = i;
    }

    public int getSelectItem() {
        return selectedPosition;
    }


    static class viewHolder {
        private final TextView mItemtxt;
        private final RelativeLayout mItemRoot;
        private final ImageView mBiaoZhi;

        public viewHolder(View convertView) {
            this.mItemtxt = (TextView) convertView.findViewById(R.id.mainitem_txt);
            this.mItemRoot = (RelativeLayout) convertView.findViewById(R.id.mainitem_layout);
            this.mBiaoZhi = (ImageView) convertView.findViewById(R.id.im_biaozhi);
        }
    }
}
