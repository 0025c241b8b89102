/*
 * Shows a fixed block of four rows, each naming one of entries 6 to 9 in the contents list of the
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

/** // 第三个items
 * 热门推广适配器 
 *
 */
public class HotSpreadThreeAdapter extends BaseAdapter {

	private final MainActivity mainActivity;
	private TextView mYellow;
	private final HotGroomBean hotGroomBean;

	public HotSpreadThreeAdapter(MainActivity mainActivity,HotGroomBean hotGroomBean ) {
		super();
		this.mainActivity=mainActivity;
		this.hotGroomBean=hotGroomBean;
	}

	@Override
	public int getCount() {
		// Always four, so contents needs at least ten entries or the last rows throw.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 maps to contents index 6 and position 3 to index 9; getItemId returns the
		// same index.
		return hotGroomBean.message.details.contents.get(position+6);
	}

	@Override
	public long getItemId(int position) {
		return position+6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates a fresh row.
		View view = LayoutInflater.from(mainActivity).inflate(R.layout.hot_spread_item3, null);
		mYellow = (TextView) view.findViewById(R.id.hot_spread_yellow);
		if (hotGroomBean!=null) {
			mYellow.setText(hotGroomBean.message.details.contents.get(position+6).name);
		}
		return view;
	}

}
