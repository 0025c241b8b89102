/*
 * Callback whose one method receives a clicked banner's url.
 */
package com.elsanix.uzou.newadapter;

public interface bannerClickListener {
    public void onBannerClick(String url);
}
