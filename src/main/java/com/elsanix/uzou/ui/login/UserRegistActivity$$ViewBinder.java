/*
 * Binds the registration screen's layout views to the fields of a UserRegistActivity and routes
 * taps on five of them to its single onclick handler. bind looks up each required view by id,
 * casts it to the field's type and stores it, attaching a debounced click listener where the field
 * also drives onclick. unbind clears the same eleven fields, so view references are not held after
 * the screen is gone.
 */
package com.elsanix.uzou.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsanix.uzou.R;

public class UserRegistActivity$$ViewBinder<T extends UserRegistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through the finder against source (the activity or a root view), and
   * findRequiredView fails with the quoted description if the id is missing from the inflated
   * layout, so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_or_email, "field 'etPhoneOrEmail'");
      target.etPhoneOrEmail = finder.castView(view, R.id.et_phone_or_email, "field 'etPhoneOrEmail'");
      view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
      target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
      // The description names both the field and the method because this view feeds the field and
      // also triggers onclick; it only appears in the error text when lookup fails.
      view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onclick'");
      target.tvSendCode = finder.castView(view, R.id.tv_send_code, "field 'tvSendCode'");
      // The debouncing listener ignores further clicks that arrive while an earlier debounced
      // click is still being handled, which stops double taps from sending duplicate code or
      // registration requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
            target.onclick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.et_user_password, "field 'etUserPassword'");
      target.etUserPassword = finder.castView(view, R.id.et_user_password, "field 'etUserPassword'");
      view = finder.findRequiredView(source, R.id.et_user_confirm_password, "field 'etUserConfirmPassword'");
      target.etUserConfirmPassword = finder.castView(view, R.id.et_user_confirm_password, "field 'etUserConfirmPassword'");
      view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onclick'");
      target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
            target.onclick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.check, "field 'check'");
      target.check = finder.castView(view, R.id.check, "field 'check'");
      view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onclick'");
      target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
            target.onclick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.reg_scrollview, "field 'regScrollview'");
      target.regScrollview = finder.castView(view, R.id.reg_scrollview, "field 'regScrollview'");
      // The field name img_finsh is kept as declared on the activity; the description string must
      // match it for the error message to point at the right field.
      view = finder.findRequiredView(source, R.id.img_finsh, "field 'img_finsh' and method 'onclick'");
      target.img_finsh = finder.castView(view, R.id.img_finsh, "field 'img_finsh'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
            target.onclick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.txt_xieyi, "field 'txtXieyi' and method 'onclick'");
      target.txtXieyi = finder.castView(view, R.id.txt_xieyi, "field 'txtXieyi'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
            target.onclick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views, which go away with
   * the activity's view tree.
   */
  @Override public void unbind(T target) {
    target.etPhoneOrEmail = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.etUserPassword = null;
    target.etUserConfirmPassword = null;
    target.tvLogin = null;
    target.check = null;
    target.btnRegist = null;
    target.regScrollview = null;
    target.img_finsh = null;
    target.txtXieyi = null;
  }
}
