/*
 * Shows a grid of entries from one EightBigBean, each cell holding an icon loaded by Picasso and a
 * name. getCount and getView read message.details directly, so the bean and its message and
 * details must be present before the grid asks for rows. Cells are recycled through a Holder kept
 * in each cell's tag.
 */
package com.elsanix.uzou.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.uzou.R;
import com.elsanix.uzou.newbeans.EightBigBean;
import com.elsanix.uzou.newui.MainActivity;
import com.elsanix.uzou.utils.ACache;
import com.squareup.picasso.Picasso;

/**
 * 八大产品
 */

public class EightBigAdapter extends BaseAdapter {

    private TextView mFifText;
    private final MainActivity mainActivity;
    private final ACache aCache;
    private final EightBigBean eightBigBean;

    public EightBigAdapter(MainActivity mainActivity, EightBigBean eightBigBean) {
        this.mainActivity = mainActivity;
        this.eightBigBean = eightBigBean;
        // ACache.get gives a cache bound to the activity's context.
        aCache = ACache.get(mainActivity);

    }

    @Override
    public int getCount() {
        // One cell per entry in message.details.
        return eightBigBean.message.details.size();
    }

    @Override
    public Object getItem(int position) {
        return eightBigBean.message.details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new cell is inflated and its image and text views are kept in the Holder tag; recycled
        // cells reuse them.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mainActivity).inflate(R.layout.griditeminfo, null);
            holder.gridPic = (ImageView) convertView.findViewById(R.id.itemImage);
            holder.gridText = (TextView) convertView.findViewById(R.id.itemame);
            convertView.setTag(holder);
        } else {
            holder= (Holder) convertView.getTag();
        }
        if (eightBigBean != null ){
            // The icon path is appended to a fixed catalog host; the eighttwo drawable shows while
            // loading and if the load fails.
            String gridUrl = "http://m.catalog.example/" + eightBigBean.message.details.get(position).icon_url;
            Picasso.with(mainActivity).load(gridUrl).placeholder(R.drawable.eighttwo).error(R.drawable.eighttwo).into(holder.gridPic);
            holder.gridText.setText(eightBigBean.message.details.get(position).name);
        }
        return convertView;
    }
    static class Holder {
        public TextView mProName;
        public TextView mMiaoShu;
        public TextView mZhiZao;
        public ImageView mIndoImage;
        public ImageView mBg;
        public TextView mRmb;
        public ImageView mShangBiao;
        public TextView mOtherMoney;
        public ImageView gridPic;
        public TextView gridText;
    }
}
