/*
 * Binds the settings screen's six views for SetUpActivity. For each ID it finds the view in the
 * source, which must exist, and stores it in the matching field of the target. It sends that
 * view's clicks to the target's single onClick through a debouncing listener. bind must run before
 * the activity reads those fields. unbind clears the same six fields so the activity no longer
 * holds the views.
 */
package com.elsanix.uzou.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsanix.uzou.R;

public class SetUpActivity$$ViewBinder<T extends SetUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so an error raised for a missing
    // view says what it was needed for.
    view = finder.findRequiredView(source, R.id.ralat_modify_data, "field 'ralatModifyData' and method 'onClick'");
    target.ralatModifyData = finder.castView(view, R.id.ralat_modify_data, "field 'ralatModifyData'");
    // A DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relat_modify_password, "field 'relatModifyPassword' and method 'onClick'");
    target.relatModifyPassword = finder.castView(view, R.id.relat_modify_password, "field 'relatModifyPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message_push, "field 'ivMessagePush' and method 'onClick'");
    target.ivMessagePush = finder.castView(view, R.id.iv_message_push, "field 'ivMessagePush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ralat_clear_cache, "field 'ralatClearCache' and method 'onClick'");
    target.ralatClearCache = finder.castView(view, R.id.ralat_clear_cache, "field 'ralatClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ralat_about_us, "field 'ralatAboutUs' and method 'onClick'");
    target.ralatAboutUs = finder.castView(view, R.id.ralat_about_us, "field 'ralatAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign_out, "field 'btnSignOut' and method 'onClick'");
    target.btnSignOut = finder.castView(view, R.id.btn_sign_out, "field 'btnSignOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are set to null; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ralatModifyData = null;
    target.relatModifyPassword = null;
    target.ivMessagePush = null;
    target.ralatClearCache = null;
    target.ralatAboutUs = null;
    target.btnSignOut = null;
  }
}
