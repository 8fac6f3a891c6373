/*
 * Binds the login screen's views to the fields of an ActivityLogin and routes its clickable views
 * to that activity. The constructor looks up each view by resource id under a root view, stores it
 * in the matching activity field, and gives eleven clickable views a debouncing click listener
 * that calls target.onViewClicked(v). Those eleven views are also kept in this object so their
 * listeners can be removed later. unbind() then clears every activity field and detaches the
 * listeners. It may run only once per binding, because a second call throws.
 */
package com.bradelin.jjb.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.jjb.R;

/**
 * Implementing Unbinder lets the owner release everything this binding attached through a single
 * unbind() call.
 */
public class ActivityLogin_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null as bindings already cleared
   * and throws.
   */
  private ActivityLogin target;

  /**
   * Each view that got a click listener is kept here so unbind() can still reach it after the
   * activity's fields have been set to null.
   */
  private View phoneCleanView;
  private View tvSendView;
  private View codeCleanView;
  private View pwdCleanView;
  private View btGoView;
  private View linLoginView;
  private View linRegisterView;
  private View regionlinView;
  private View linCheckView;
  private View tvAgreementView;
  private View tvFindpwdView;

  @UiThread
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched;
    // the content view must already be set or the required lookups cannot find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
    // the view has a different type, so a changed layout shows up at bind time rather than as a
    // later null.
    target.titleLogin = Utils.findRequiredViewAsType(source, R.id.title_login, "field 'titleLogin'", TextView.class);
    target.titleRegister = Utils.findRequiredViewAsType(source, R.id.title_register, "field 'titleRegister'", TextView.class);
    target.titleLoginbac = Utils.findRequiredViewAsType(source, R.id.title_loginbac, "field 'titleLoginbac'", TextView.class);
    target.titleRegisterbac = Utils.findRequiredViewAsType(source, R.id.title_registerbac, "field 'titleRegisterbac'", TextView.class);
    target.linGone = Utils.findRequiredViewAsType(source, R.id.lin_gone, "field 'linGone'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // One scratch variable is reused for every clickable view; its current value is copied into a
    // member field before being overwritten.
    View view;
    // Clickable views are looked up first and cast in a separate step because the same View object
    // is needed for the activity field, the kept reference and the listener.
    view = Utils.findRequiredView(source, R.id.phone_clean, "field 'phoneClean' and method 'onViewClicked'");
    target.phoneClean = Utils.castView(view, R.id.phone_clean, "field 'phoneClean'", LinearLayout.class);
    phoneCleanView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same onViewClicked(v), so the activity must tell them
        // apart by the id of the view passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_clean, "field 'codeClean' and method 'onViewClicked'");
    target.codeClean = Utils.castView(view, R.id.code_clean, "field 'codeClean'", LinearLayout.class);
    codeCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linCode = Utils.findRequiredViewAsType(source, R.id.lin_code, "field 'linCode'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwd_clean, "field 'pwdClean' and method 'onViewClicked'");
    target.pwdClean = Utils.castView(view, R.id.pwd_clean, "field 'pwdClean'", LinearLayout.class);
    pwdCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_go, "field 'btGo' and method 'onViewClicked'");
    target.btGo = Utils.castView(view, R.id.bt_go, "field 'btGo'", TextView.class);
    btGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_login, "field 'linLogin' and method 'onViewClicked'");
    target.linLogin = Utils.castView(view, R.id.lin_login, "field 'linLogin'", LinearLayout.class);
    linLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_register, "field 'linRegister' and method 'onViewClicked'");
    target.linRegister = Utils.castView(view, R.id.lin_register, "field 'linRegister'", LinearLayout.class);
    linRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // regionname and regionimg get no listener; taps on them are handled only through the
    // enclosing regionlin view bound below.
    target.regionname = Utils.findRequiredViewAsType(source, R.id.regionname, "field 'regionname'", TextView.class);
    target.regionimg = Utils.findRequiredViewAsType(source, R.id.regionimg, "field 'regionimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.regionlin, "field 'regionlin' and method 'onViewClicked'");
    target.regionlin = Utils.castView(view, R.id.regionlin, "field 'regionlin'", LinearLayout.class);
    regionlinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_check, "field 'linCheck' and method 'onViewClicked'");
    target.linCheck = Utils.castView(view, R.id.lin_check, "field 'linCheck'", LinearLayout.class);
    linCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // linAgreement is bound without a listener; only tvAgreement inside this group reacts to
    // clicks.
    target.linAgreement = Utils.findRequiredViewAsType(source, R.id.lin_agreement, "field 'linAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_findpwd, "field 'tvFindpwd' and method 'onViewClicked'");
    target.tvFindpwd = Utils.castView(view, R.id.tv_findpwd, "field 'tvFindpwd'", TextView.class);
    tvFindpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and nulling the member first means a repeated unbind() finds
    // null and throws instead of clearing twice.
    ActivityLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field of the activity is null, so activity code running after
    // unbind() must not touch these views.
    target.titleLogin = null;
    target.titleRegister = null;
    target.titleLoginbac = null;
    target.titleRegisterbac = null;
    target.linGone = null;
    target.etPhone = null;
    target.phoneClean = null;
    target.tvSend = null;
    target.etCode = null;
    target.codeClean = null;
    target.linCode = null;
    target.etPwd = null;
    target.pwdClean = null;
    target.btGo = null;
    target.linLogin = null;
    target.linRegister = null;
    target.regionname = null;
    target.regionimg = null;
    target.regionlin = null;
    target.tvCheck = null;
    target.linCheck = null;
    target.tvAgreement = null;
    target.linAgreement = null;
    target.tvFindpwd = null;

    // Listeners are removed through the kept references, because the activity fields were already
    // cleared above; afterwards no click on these views reaches the activity.
    phoneCleanView.setOnClickListener(null);
    phoneCleanView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    codeCleanView.setOnClickListener(null);
    codeCleanView = null;
    pwdCleanView.setOnClickListener(null);
    pwdCleanView = null;
    btGoView.setOnClickListener(null);
    btGoView = null;
    linLoginView.setOnClickListener(null);
    linLoginView = null;
    linRegisterView.setOnClickListener(null);
    linRegisterView = null;
    regionlinView.setOnClickListener(null);
    regionlinView = null;
    linCheckView.setOnClickListener(null);
    linCheckView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvFindpwdView.setOnClickListener(null);
    tvFindpwdView = null;
  }
}
