/*
 * Feeds an endless banner pager. getCount reports Integer.MAX_VALUE, and each position maps onto
 * the real banner list by modulo, so position 7 with 3 banners shows banner 1. instantiateItem
 * creates a new ImageView per page and loads its image with Picasso. Clicks are forwarded, with
 * that banner's link_url, to the listener set through setOnBannerClickListener.
 */
package com.elsanix.uzou.newadapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsanix.uzou.newbeans.BannerBean;
import com.elsanix.uzou.newui.MainActivity;
import com.squareup.picasso.Picasso;

/**
 * 主页头部Viewpager对应的Adapter
 */

public class BannerAdapter extends PagerAdapter {
    private final MainActivity mainActivity;
    private final BannerBean bannerBean;
    private bannerClickListener mListener;

    public BannerAdapter(MainActivity mainActivity, BannerBean bannerBean) {
        this.mainActivity = mainActivity;
        this.bannerBean = bannerBean;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the ImageViews themselves, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView imageView = new ImageView(mainActivity);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The modulo is computed at click time, so it uses the list size at that moment.
                String link_url = bannerBean.message.details.get(position % bannerBean.message.details.size()).link_url;
                mListener.onBannerClick(link_url);
            }
        });
        if (bannerBean != null) {
            // The image URL is a fixed host prefix followed by the banner's img_url.
            String bannerUrl = "http://m.travel-host.example/" + bannerBean.message.details.get(position % bannerBean.message.details.size()).img_url;
            Picasso.with(mainActivity).load(bannerUrl).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    public void setOnBannerClickListener(bannerClickListener listener) {
        mListener = listener;
    }
}
