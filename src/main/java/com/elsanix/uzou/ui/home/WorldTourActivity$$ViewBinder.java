/*
 * Binds the layout's web_view into the activity's webView field, failing if the view is absent,
 * and clears that field on unbind so the activity no longer holds the view.
 */
package com.elsanix.uzou.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.elsanix.uzou.R;

public class WorldTourActivity$$ViewBinder<T extends com.elsanix.uzou.ui.home.WorldTourActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
