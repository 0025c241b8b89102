/*
 * Shows exactly three text rows, each with the name of one entry in a HotGroomBean's
 * message.details.contents. A new row is inflated on every getView call, with no recycling, and
 * the text view is kept in a field of the adapter rather than in the row.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.HotGroomBean;
import com.elsanix.uzou.newui.MainActivity;

public class HotSpreadOneAdapter extends BaseAdapter {

    private TextView mGreen;
    private final MainActivity mainActivity;
    private final HotGroomBean hotGroomBean;

    public HotSpreadOneAdapter(MainActivity mainActivity, HotGroomBean hotGroomBean) {
        this.mainActivity = mainActivity;
        this.hotGroomBean = hotGroomBean;
    }

    @Override
    public int getCount() {
        // Fixed at three rows, so contents must hold at least three entries or getView and getItem
        // fail at an index past its end.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return hotGroomBean.message.details.contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row each call and leaves convertView unused, so no view state carries
        // over between rows.
        convertView = LayoutInflater.from(mainActivity).inflate(R.layout.hot_spread_item, null);
        // Kept in an adapter field that each call overwrites, so it always points at the most
        // recently built row.
        mGreen = (TextView) convertView.findViewById(R.id.hot_spread_green);
        if (hotGroomBean != null) {
            mGreen.setText(hotGroomBean.message.details.contents.get(position).name);
        }
        return convertView;


    }
}
