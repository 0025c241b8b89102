/*
 * Lists classification groups, each row showing the group's name above a grid of its labels. For
 * every row, getView builds a fresh AllLableAdapter for that group's position. It also installs a
 * grid click listener that passes both the group position and the clicked label position to the
 * listener set through setOnItemClickListener. Each row's views are cached in a Holder kept in the
 * view tag.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.AllLableBeans;
import com.elsanix.uzou.newui.ALLClassifyActivity;
import com.elsanix.uzou.newview.MyGridView;

/**
 * 全部分类栏目对应的Adapter
 */

public class AllClassifyAdapter extends BaseAdapter {
    private final ALLClassifyActivity allClassifyActivity;
    private final AllLableBeans allLableBeans;
    private TextView mLableTitle;
    private MyGridView mLbaleInfo;
    /**
     * Set through setOnItemClickListener; it must be in place before any label is tapped, since
     * the grid listener calls it directly.
     */
    private itemClickListener mListener;

    public AllClassifyAdapter(ALLClassifyActivity allClassifyActivity, AllLableBeans allLableBeans) {
        this.allClassifyActivity = allClassifyActivity;
        this.allLableBeans = allLableBeans;
    }

    @Override
    public int getCount() {
        return allLableBeans.message.size();
    }

    @Override
    public Object getItem(int i) {
        return allLableBeans.message.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int positionFir, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(allClassifyActivity).inflate(R.layout.all_classify_item, null);
            holder.mLableTitle = (TextView) convertView.findViewById(R.id.table_title);
            holder.mLbaleInfo = (MyGridView) convertView.findViewById(R.id.table_info);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.mLableTitle.setText(allLableBeans.message.get(positionFir).name);
        // A new grid adapter is attached on every call because a recycled row may have shown
        // another group.
        holder.mLbaleInfo.setAdapter(new AllLableAdapter(allClassifyActivity, allLableBeans, positionFir));
        holder.mLbaleInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positionScd, long l) {
                // positionFir is the group row and positionScd is the label inside it, so the
                // third label of the first group gives 0 and 2. The remaining arguments are always
                // null or 0 here.
                mListener.onItemClick(positionFir, positionScd, view, null, null, null, null, null, null, 0);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(itemClickListener listener) {
        mListener = listener;
    }

    static class Holder {
        public TextView mLableTitle;
        public MyGridView mLbaleInfo;
    }
}
