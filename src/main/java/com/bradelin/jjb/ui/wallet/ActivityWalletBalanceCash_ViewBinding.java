/*
 * Binds ActivityWalletBalanceCash's annotated view fields to views found under a root view and
 * wires its click handler; unbind undoes both. The constructor looks up each id with ButterKnife's
 * required-view helpers, which throw if a view is missing or has the wrong type. The four
 * clickable views are also kept in private fields, so that unbind can remove their listeners.
 * Every click listener is a DebouncingOnClickListener that passes the clicked view to
 * onViewClicked, where the view's id picks the branch.
 */
package com.bradelin.jjb.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.jjb.R;

public class ActivityWalletBalanceCash_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ActivityWalletBalanceCash target;

  /**
   * This field and the three below keep the top_left, tv_all, tv_send and tv_confirm views, in
   * that order, only so that unbind can detach their listeners.
   */
  private View view2131231041;

  private View view2131231054;

  private View view2131231095;

  private View view2131231063;

  @UiThread
  public ActivityWalletBalanceCash_ViewBinding(ActivityWalletBalanceCash target) {
    // The activity form uses the window's decor view as the root, so ids are searched in the whole
    // window; it has to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWalletBalanceCash_ViewBinding(final ActivityWalletBalanceCash target,
      View source) {
    this.target = target;

    View view;
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    // The description string, naming both the field and the method, is what ButterKnife puts in
    // its error if the view is missing.
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    view2131231041 = view;
    // The clicked view itself is passed on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tvPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tvPhonenum'", TextView.class);
    target.tvCashsyl = Utils.findRequiredViewAsType(source, R.id.tv_cashsyl, "field 'tvCashsyl'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    ActivityWalletBalanceCash target = this.target;
    // A second call throws. target is cleared right after the check, so any later call fails the
    // same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linTop = null;
    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.tvPhonenum = null;
    target.tvCashsyl = null;
    target.etNum = null;
    target.tvAll = null;
    target.tvBalance = null;
    target.etCode = null;
    target.tvSend = null;
    target.tvConfirm = null;
    target.tv_fee = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping a
    // reference to the activity.
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
  }
}
