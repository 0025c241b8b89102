/*
 * Turns a list of PopularBean.MessageBean entries into list rows, each with an image, a title and
 * one or two price lines. loadData swaps in the list and asks for a redraw. getView recycles rows,
 * keeping the ViewHolder in the row tag so its four views are bound once per inflated row. Which
 * prices appear depends on whether the entry's currency is CNY.
 */
package com.elsanix.uzou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.uzou.R;
import com.elsanix.uzou.beans.PopularBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 热门玩法adapter
 */
public class PopularAdapter extends BaseAdapter {
    private Context mcontext;
    private BitmapUtils bitmapUtils;
    /**
     * Null until loadData runs; getCount treats that as an empty list.
     */
    private List<PopularBean.MessageBean> mlist;

    public PopularAdapter(Context mcontext) {
        this.mcontext = mcontext;
    }

    public void loadData(List<PopularBean.MessageBean> list) {
        this.mlist = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        bitmapUtils = new BitmapUtils();
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.home_ui_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image URL is the host string resource followed by show_picture with every comma
        // removed, so "a,b.jpg" becomes "ab.jpg".
        PopularBean.MessageBean popularBean = mlist.get(position);
        /***填充界面操作**/
        //图片路径
        String imgpath = mcontext.getResources().getString(R.string.service_host_address) + popularBean.getShow_picture().replaceAll(",", "");
        //图片加载
        if (!TextUtils.isEmpty(imgpath)) {
            bitmapUtils.display(viewHolder.popularIcon, imgpath);
        }
        //标题加载
        String productname = popularBean.getProductname();
        // A null title or the literal text "null" shows as blank.
        viewHolder.txtTitle.setText(productname == null || productname.equals("null") ? "" : productname);
        // Groups thousands with commas and shows no fraction, so 12345 becomes 12,345.
        DecimalFormat df = new DecimalFormat("#,###");
        int visamoney = popularBean.getVisamoney();
        int ratevisamoney = popularBean.getRatevisamoney();
        String symbol = popularBean.getSymbol();
        // CNY entries show symbol plus ratevisamoney and hide the second line. Other entries show
        // ratevisamoney after ¥ and visamoney after their own symbol, e.g. ¥6,800 and $1,000.
        if (popularBean.getCurrency().equals("CNY")) {
            viewHolder.txtPeric.setText(symbol + df.format(ratevisamoney));
            viewHolder.txtContent.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may have been hidden by an
            // earlier CNY entry.
            viewHolder.txtContent.setVisibility(View.VISIBLE);
            viewHolder.txtPeric.setText("¥" + df.format(ratevisamoney));
            viewHolder.txtContent.setText(symbol + df.format(visamoney));
        }
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.popular_icon)
        ImageView popularIcon;
        @Bind(R.id.txt_peric)
        TextView txtPeric;
        @Bind(R.id.txt_content)
        TextView txtContent;
        @Bind(R.id.txt_title)
        TextView txtTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
