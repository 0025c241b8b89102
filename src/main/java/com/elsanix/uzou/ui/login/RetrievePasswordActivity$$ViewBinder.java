/*
 * Wires the views of the RetrievePasswordActivity layout into the activity's fields and sends
 * clicks on the send-code text, the submit button and the close image to its onclick method. bind
 * looks up each required view by id, casts it to the field's type and, for the three clickable
 * views, attaches a listener. unbind nulls the same eight fields so the activity stops holding
 * those views.
 */
package com.elsanix.uzou.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import com.elsanix.uzou.R;

public class RetrievePasswordActivity$$ViewBinder<T extends com.elsanix.uzou.ui.login.RetrievePasswordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when source has no
    // view with this id, so a layout without any of these ids fails here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.txt_send_code, "field 'tvSendCode' and method 'onclick'");
    target.tvSendCode = finder.castView(view, R.id.txt_send_code, "field 'tvSendCode'");
    // ButterKnife's debouncing listener collapses rapid repeat taps before they reach onclick.
    // onclick then tells the three views apart by their id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_user_new_password, "field 'etUserNewPassword'");
    target.etUserNewPassword = finder.castView(view, R.id.et_user_new_password, "field 'etUserNewPassword'");
    view = finder.findRequiredView(source, R.id.et_user_confirm_password, "field 'etUserConfirmPassword'");
    target.etUserConfirmPassword = finder.castView(view, R.id.et_user_confirm_password, "field 'etUserConfirmPassword'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onclick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reg_scrollview, "field 'regScrollview'");
    target.regScrollview = finder.castView(view, R.id.reg_scrollview, "field 'regScrollview'");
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
   * Only the fields are cleared here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.etUserNewPassword = null;
    target.etUserConfirmPassword = null;
    target.btnRegist = null;
    target.regScrollview = null;
    target.img_finsh = null;
  }
}
