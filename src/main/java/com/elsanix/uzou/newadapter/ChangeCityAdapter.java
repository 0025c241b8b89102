/*
 * Lists continents from detalisZhouBean.message, showing each entry's zhou name. The entry at
 * selectedPosition gets a white background and selected text, while every other row stays gray.
 * setSelectItem only records the index, so the caller redraws the list for the change to appear.
 * Rows are recycled with their two views cached in a Holder.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.DetalisZhouBean;
import com.elsanix.uzou.newui.DetailsListFirstActivity;

/**
 * 点击所在洲时对应的Adapter
 */

public class ChangeCityAdapter extends BaseAdapter {
    private final DetailsListFirstActivity detailsListFirstActivity;
    private final DetalisZhouBean detalisZhouBean;
    private LinearLayout mItemRoot;
    private TextView mItemtxt;
    private int defItem;
    /**
     * Starts at 0, so the first continent is highlighted initially.
     */
    private int selectedPosition = 0;

    public ChangeCityAdapter(DetailsListFirstActivity detailsListFirstActivity, DetalisZhouBean detalisZhouBean) {
        this.detailsListFirstActivity = detailsListFirstActivity;
        this.detalisZhouBean = detalisZhouBean;
    }

    @Override
    public int getCount() {
        return detalisZhouBean.message.size();
    }

    @Override
    public Object getItem(int i) {
        return detalisZhouBean.message.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(detailsListFirstActivity).inflate(R.layout.item_details, null);
            holder.mItemtxt = (TextView) convertView.findViewById(R.id.details_item_txt);
            holder.mItemRoot = (LinearLayout) convertView.findViewById(R.id.details_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Gray is applied first so a recycled row that was highlighted reverts before the selected
        // check repaints it white.
        holder.mItemRoot.setBackgroundResource(R.color.colorgray);
        holder.mItemtxt.setText(detalisZhouBean.message.get(position).zhou);
        if (position == selectedPosition) {
            holder.mItemRoot.setBackgroundResource(R.color.colorwhite);
            holder.mItemtxt.setSelected(true);
        } else {
            // Clearing the selection here keeps a recycled row from showing selected text.
            holder.mItemtxt.setSelected(false);
        }
        return convertView;
    }


    /**
     * Paired with getSelectItem to keep the chosen continent across redraws.
     */
    public void setSelectItem(int i) {
        selectedPosition = i;
    }

    public int getSelectItem() {
        return selectedPosition;
    }

    static class Holder {
        public LinearLayout mItemRoot;
        public TextView mItemtxt;
    }
}
