/*
 * Shows a fixed block of three rows, each naming one of entries 3 to 5 in the contents list of the
 * HotGroomBean given at construction.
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

/** // 第二个items
 * 热门推广适配器
 *
 */
public class HotSpreadTwoAdapter extends BaseAdapter {

	private final MainActivity mainActivity;
	private final HotGroomBean hotGroomBean;
	private TextView mBlue;
	
	public HotSpreadTwoAdapter(MainActivity mainActivity,HotGroomBean hotGroomBean ) {
		super();
		this.mainActivity=mainActivity;
		this.hotGroomBean=hotGroomBean;
	}

	@Override
	public int getCount() {
		// Always three, so contents needs at least six entries or the last row throws.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 maps to contents index 3 and position 2 to index 5; getItemId returns the
		// same index.
		return hotGroomBean.message.details.contents.get(position+3);
	}

	@Override
	public long getItemId(int position) {
		return position+3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates a fresh row.
		View view = LayoutInflater.from(mainActivity).inflate(R.layout.hot_spread_item2, null);
		mBlue = (TextView) view.findViewById(R.id.hot_spread_blue);
		if (hotGroomBean!=null) {
			mBlue.setText(hotGroomBean.message.details.contents.get(position+3).name);
		}
		return view;
	}

}
