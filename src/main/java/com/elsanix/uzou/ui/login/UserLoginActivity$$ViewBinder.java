/*
 * Connects each view of the login layout to the matching field of UserLoginActivity and routes
 * clicks from five of those views to its onclick method. bind looks up every view in source
 * through the ButterKnife finder, casts it to the field's type and stores it on the target. The
 * clickable views also get a debouncing listener that forwards to the same onclick. unbind clears
 * the fields again, so it belongs after bind, once the views are no longer needed.
 */
package com.elsanix.uzou.ui.login;

import android.view.View;

import com.elsanix.uzou.R;

public class UserLoginActivity$$ViewBinder<T extends com.elsanix.uzou.ui.login.UserLoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails when the id is not in source, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.reg_scrollview, "field 'regScrollview'");
    target.regScrollview = finder.castView(view, R.id.reg_scrollview, "field 'regScrollview'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.et_phone_or_email, "field 'etPhoneOrEmail'");
    target.etPhoneOrEmail = finder.castView(view, R.id.et_phone_or_email, "field 'etPhoneOrEmail'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // Clickable views carry a description that names both the field and the method, so a missing
    // id reports both.
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onclick'");
    target.tvSendCode = finder.castView(view, R.id.tv_send_code, "field 'tvSendCode'");
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
    // doClick, so a quick double tap does not send two requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All five listeners call the single onclick, which then branches on the clicked view's
          // id.
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onclick'");
    target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget_pass, "field 'tvForgetPass' and method 'onclick'");
    target.tvForgetPass = finder.castView(view, R.id.tv_forget_pass, "field 'tvForgetPass'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onclick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_finsh, "field 'img_finsh' and method 'onclick'");
    target.img_finsh = finder.castView(view, R.id.img_finsh, "field 'img_finsh'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
  }

  /**
   * Only the ten fields are cleared; the click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.regScrollview = null;
    target.userIcon = null;
    target.etPhoneOrEmail = null;
    target.etPassword = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.tvRegist = null;
    target.tvForgetPass = null;
    target.btnLogin = null;
    target.img_finsh = null;
  }
}
