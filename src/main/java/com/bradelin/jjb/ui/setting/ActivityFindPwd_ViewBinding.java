/*
 * Connects each field of an ActivityFindPwd to the view with the matching id and routes clicks on
 * the clickable views to onViewClicked. The constructor finds each view in the source view and
 * casts it to the field's type, and views that take clicks also get a debouncing listener. Each
 * clickable view is also kept in its own field so that unbind can remove its listener later.
 * unbind clears every field it set, and a second call throws.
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

public class ActivityFindPwd_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind. That null is what marks the bindings as
   * cleared.
   */
  private ActivityFindPwd target;

  private View view2131230964;

  private View view2131230949;

  private View view2131231095;

  private View view2131230796;

  private View view2131230961;

  private View view2131230960;

  private View view2131230775;

  private View view2131230773;

  @UiThread
  public ActivityFindPwd_ViewBinding(ActivityFindPwd target) {
    // Passes the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityFindPwd_ViewBinding(final ActivityFindPwd target, View source) {
    this.target = target;

    // Reused for each clickable view, since each one is needed both for the cast field and for the
    // listener.
    View view;
    // regionname and regionimg are bound only as fields and get no click listener.
    target.regionname = Utils.findRequiredViewAsType(source, R.id.regionname, "field 'regionname'", TextView.class);
    target.regionimg = Utils.findRequiredViewAsType(source, R.id.regionimg, "field 'regionimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.regionlin, "field 'regionlin' and method 'onViewClicked'");
    target.regionlin = Utils.castView(view, R.id.regionlin, "field 'regionlin'", LinearLayout.class);
    view2131230964 = view;
    // The debouncing listener filters rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etPhone is bound only as a field. Its clear button is bound next, as a clickable view.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_clean, "field 'phoneClean' and method 'onViewClicked'");
    target.phoneClean = Utils.castView(view, R.id.phone_clean, "field 'phoneClean'", LinearLayout.class);
    view2131230949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_clean, "field 'codeClean' and method 'onViewClicked'");
    target.codeClean = Utils.castView(view, R.id.code_clean, "field 'codeClean'", LinearLayout.class);
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwd_clean, "field 'pwdClean' and method 'onViewClicked'");
    target.pwdClean = Utils.castView(view, R.id.pwd_clean, "field 'pwdClean'", LinearLayout.class);
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwd2_clean, "field 'pwd2Clean' and method 'onViewClicked'");
    target.pwd2Clean = Utils.castView(view, R.id.pwd2_clean, "field 'pwd2Clean'", LinearLayout.class);
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_find's clicks lead to etListener and the reset request inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_find, "field 'btFind' and method 'onViewClicked'");
    target.btFind = Utils.castView(view, R.id.bt_find, "field 'btFind'", TextView.class);
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", TextView.class);
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFindPwd target = this.target;
    // The target is read into a local and checked before anything is cleared, so a second unbind
    // throws without touching any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulls the same fields the constructor set, including the ones that take no clicks.
    target.regionname = null;
    target.regionimg = null;
    target.regionlin = null;
    target.etPhone = null;
    target.phoneClean = null;
    target.tvSend = null;
    target.etCode = null;
    target.codeClean = null;
    target.etPwd = null;
    target.pwdClean = null;
    target.etPwd2 = null;
    target.pwd2Clean = null;
    target.btFind = null;
    target.btBack = null;

    // Removing each listener stops the views from calling the activity once the bindings are
    // cleared.
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230949.setOnClickListener(null);
    view2131230949 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
