/*
 * Feeds the label grid inside one classification row. It is fixed to one group index at
 * construction and serves that group's commAssortmentLabels. Each label's name is shown in a
 * TextView cached in the view tag.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.AllLableBeans;
import com.elsanix.uzou.newui.ALLClassifyActivity;

/**
 * 全部标签的GridView对应的Adapter
 */

public class AllLableAdapter extends BaseAdapter {
    private final ALLClassifyActivity allClassifyActivity;
    private final AllLableBeans allLableBeans;
    /**
     * Index into allLableBeans.message; every method reads this group's label list, so it must be
     * a valid index for that list.
     */
    private final int currentPosition;
    private TextView mAllLable;

    public AllLableAdapter(ALLClassifyActivity allClassifyActivity, AllLableBeans allLableBeans, int currentPosition) {
        this.allClassifyActivity = allClassifyActivity;
        this.allLableBeans = allLableBeans;
        this.currentPosition = currentPosition;

    }

    @Override
    public int getCount() {
        return allLableBeans.message.get(currentPosition).commAssortmentLabels.size();
    }

    @Override
    public Object getItem(int i) {
        return allLableBeans.message.get(currentPosition).commAssortmentLabels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every label reports id 0; AllClassifyAdapter's click handler uses the position instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(allClassifyActivity).inflate(R.layout.list_grid_item, null);
            holder.mAllLable = (TextView) convertView.findViewById(R.id.all_biaoqian);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The name is set on every call so recycled cells show the current label.
        holder.mAllLable.setText(allLableBeans.message.get(currentPosition).commAssortmentLabels.get(position).name);
        return convertView;
    }

    static class Holder {
        public TextView mAllLable;
    }
}
