/*
 * Binds the user-screen Activity's layout views to its fields and hooks up click handling, for the
 * ButterKnife library to call. bind looks up each id in the source through the Finder, casts the
 * view to the field's type and stores it on the target. For twelve of the views it also installs a
 * click listener that forwards to the target's single onclick method. unbind clears the same
 * fifteen fields so the target no longer holds the views, but it leaves the listeners attached to
 * the views.
 */
package com.elsanix.uzou.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsanix.uzou.R;

/**
 * The bound on T lets the listeners call the target's package-visible fields and its onclick
 * method directly, with no reflection.
 */
public class UserActivity$$ViewBinder<T extends com.elsanix.uzou.ui.home.UserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the listeners below capture target, not view, so
    // reassigning it does not change which method a click reaches.
    View view;
    // findRequiredView throws an error that includes the description string if the id is absent
    // from the source, so every id here must exist in the layout the target has set before
    // binding.
    view = finder.findRequiredView(source, R.id.linear_setting, "field 'linear_setting' and method 'onclick'");
    // castView casts to the field's declared type (LinearLayout here) and reports a described
    // error of the same kind on a type mismatch.
    target.linear_setting = finder.castView(view, R.id.linear_setting, "field 'linear_setting'");
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // fast double tap normally calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onclick picks the action from its id, which is why all twelve
        // listeners can share one method.
        target.onclick(p0);
      }
    });
    // The icon gets only a field and no listener, so taps on it do nothing here.
    view = finder.findRequiredView(source, R.id.img_user_icon, "field 'imgUserIcon'");
    target.imgUserIcon = finder.castView(view, R.id.img_user_icon, "field 'imgUserIcon'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName' and method 'onclick'");
    target.txtUserName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_all_dingdan, "field 'txtAllDingdan' and method 'onclick'");
    target.txtAllDingdan = finder.castView(view, R.id.txt_all_dingdan, "field 'txtAllDingdan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_payments_on_behalf_of, "field 'linearPaymentsOnBehalfOf' and method 'onclick'");
    target.linearPaymentsOnBehalfOf = finder.castView(view, R.id.linear_payments_on_behalf_of, "field 'linearPaymentsOnBehalfOf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_installment_payment, "field 'linearInstallmentPayment' and method 'onclick'");
    target.linearInstallmentPayment = finder.castView(view, R.id.linear_installment_payment, "field 'linearInstallmentPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_already_paid, "field 'linearAlreadyPaid' and method 'onclick'");
    target.linearAlreadyPaid = finder.castView(view, R.id.linear_already_paid, "field 'linearAlreadyPaid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_has_been_completed, "field 'linearHasBeenCompleted' and method 'onclick'");
    target.linearHasBeenCompleted = finder.castView(view, R.id.linear_has_been_completed, "field 'linearHasBeenCompleted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_collection, "field 'myCollection' and method 'onclick'");
    target.myCollection = finder.castView(view, R.id.my_collection, "field 'myCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_xiaoxi, "field 'linearXiaoxi' and method 'onclick'");
    target.linearXiaoxi = finder.castView(view, R.id.linear_xiaoxi, "field 'linearXiaoxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_complaint, "field 'linearComplaint' and method 'onclick'");
    target.linearComplaint = finder.castView(view, R.id.linear_complaint, "field 'linearComplaint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_refund, "field 'linearRefund' and method 'onclick'");
    target.linearRefund = finder.castView(view, R.id.linear_refund, "field 'linearRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_evaluate, "field 'linearEvaluate' and method 'onclick'");
    target.linearEvaluate = finder.castView(view, R.id.linear_evaluate, "field 'linearEvaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Both level views are display-only fields and are filled when the user info arrives.
    view = finder.findRequiredView(source, R.id.txt_dengji, "field 'txt_dengji'");
    target.txt_dengji = finder.castView(view, R.id.txt_dengji, "field 'txt_dengji'");
    view = finder.findRequiredView(source, R.id.img_dengji, "field 'img_dengji'");
    target.img_dengji = finder.castView(view, R.id.img_dengji, "field 'img_dengji'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views; any later use of them, such
    // as a late network reply writing to txtUserName, would throw a NullPointerException.
    target.linear_setting = null;
    target.imgUserIcon = null;
    target.txtUserName = null;
    target.txtAllDingdan = null;
    target.linearPaymentsOnBehalfOf = null;
    target.linearInstallmentPayment = null;
    target.linearAlreadyPaid = null;
    target.linearHasBeenCompleted = null;
    target.myCollection = null;
    target.linearXiaoxi = null;
    target.linearComplaint = null;
    target.linearRefund = null;
    target.linearEvaluate = null;
    target.txt_dengji = null;
    target.img_dengji = null;
  }
}
