/*
 * Shows one group of a ScreenBean as plain text rows. With flag 1 these are the cities of start
 * group currentPosition, with flag 2 the cities of pass group currentPosition, and otherwise the
 * labels of allLabels group currentPosition. getCount, getItem and getView all choose the source
 * the same way, so position always indexes the same list.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.ScreenBean;
import com.elsanix.uzou.newui.DetailsListSecondActivity;

public class ScreenLabelAdapter extends BaseAdapter {

    private final DetailsListSecondActivity detailsListSecondActivity;
    private final ScreenBean screenBean;
    private final int currentPosition;
    private final int flag;


    /**
     * currentPosition must be a valid index into a non-null group list, since getCount reads it
     * without checks. For example, flag 2 with currentPosition 0 lists the city names of the first
     * pass group.
     */
    public ScreenLabelAdapter(DetailsListSecondActivity detailsListSecondActivity, ScreenBean screenBean, int currentPosition, int flag) {
        this.detailsListSecondActivity = detailsListSecondActivity;
        this.screenBean = screenBean;
        this.currentPosition = currentPosition;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return flag == 1 ? screenBean.message.start.get(currentPosition).city.size() : flag == 2 ? screenBean.message.pass.get(currentPosition).city.size() : screenBean.message.allLabels.get(currentPosition).commAssortmentLabels.size();
    }

    @Override
    public Object getItem(int position) {
        return flag == 1 ? screenBean.message.start.get(currentPosition).city.get(position) : flag == 2 ? screenBean.message.pass.get(currentPosition).city.get(position) : screenBean.message.allLabels.get(currentPosition).commAssortmentLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // sx_gl_item is inflated only for a new view and its TextView is kept in the holder; a
        // recycled view only gets new text.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(detailsListSecondActivity).inflate(R.layout.sx_gl_item, null);
            holder.mAllBiaoqian = (TextView) convertView.findViewById(R.id.sx_all_biaoqian);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }

        // Shows only the name field of each city or label; flags other than 1 and 2 fall to the
        // label branch.
        if (flag == 1) {
            holder.mAllBiaoqian.setText(screenBean.message.start.get(currentPosition).city.get(position).name);
        } else if (flag == 2) {
            holder.mAllBiaoqian.setText(screenBean.message.pass.get(currentPosition).city.get(position).name);
        } else {
            holder.mAllBiaoqian.setText(screenBean.message.allLabels.get(currentPosition).commAssortmentLabels.get(position).name);
        }
        return convertView;
    }
    static class Holder{
        public TextView mAllBiaoqian;
    }
}
