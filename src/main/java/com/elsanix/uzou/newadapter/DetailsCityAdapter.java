/*
 * Lists the cities of one continent, fixed at construction to an index into
 * detalisZhouBean.message. It serves that entry's data list and shows each city's name in a
 * TextView cached in the row's Holder. A selected index is kept through setSelectItem and
 * getSelectItem, but getView draws every row the same way.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.DetalisZhouBean;
import com.elsanix.uzou.newui.DetailsListFirstActivity;

/**
 * 所选洲内城市列表对应的Adapter
 */

public class DetailsCityAdapter extends BaseAdapter {
    private final DetailsListFirstActivity detailsListFirstActivity;
    private final DetalisZhouBean detalisZhouBean;
    /**
     * Must be a valid index into detalisZhouBean.message; getCount, getItem and getView all read
     * that entry's data list.
     */
    private final int mCurrentposition;
    private int selectedPosition = 0;

    public DetailsCityAdapter(DetailsListFirstActivity detailsListFirstActivity, DetalisZhouBean detalisZhouBean, int mCurrentposition) {
        this.detailsListFirstActivity = detailsListFirstActivity;
        this.detalisZhouBean = detalisZhouBean;
        this.mCurrentposition = mCurrentposition;
    }

    @Override
    public int getCount() {
        return detalisZhouBean.message.get(mCurrentposition).data.size();
    }

    @Override
    public Object getItem(int i) {
        return detalisZhouBean.message.get(mCurrentposition).data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(detailsListFirstActivity).inflate(R.layout.details_city_item, null);
            holder.mCityName = (TextView) convertView.findViewById(R.id.city_text_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The text is reset on every call so recycled rows show the current city.
        holder.mCityName.setText(detalisZhouBean.message.get(mCurrentposition).data.get(position).name);

        return convertView;
    }


    public void setSelectItem(int i) {
        selectedPosition = i;
    }

    public int getSelectItem() {
        return selectedPosition;
    }

    static class Holder {
        public TextView mCityName;
    }
}
