/*
 * ButterKnife view binding for ActivityContractTurnOut. The constructor looks up every bound view
 * in the source view, which is the window's decor view when only the activity is given. It stores
 * the views in the activity's fields and gives top_left and bt_go debouncing click listeners that
 * both forward to onViewClicked. unbind nulls those fields, detaches the two listeners and works
 * once per binding.
 */
package com.bradelin.jjb.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.jjb.R;

public class ActivityContractTurnOut_ViewBinding implements Unbinder {
  private ActivityContractTurnOut target;

  /**
   * Kept so unbind can detach the listener; the activity field alone is cleared first.
   */
  private View topLeftView;

  private View btGoView;

  @UiThread
  public ActivityContractTurnOut_ViewBinding(ActivityContractTurnOut target) {
    // Binds against the whole window, so the activity must have called setContentView before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityContractTurnOut_ViewBinding(final ActivityContractTurnOut target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // only names the field in that error.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    topLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_go, "field 'btGo' and method 'onViewClicked'");
    target.btGo = Utils.castView(view, R.id.bt_go, "field 'btGo'", TextView.class);
    btGoView = view;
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
    ActivityContractTurnOut target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.tvPhone = null;
    target.tvCode = null;
    target.btGo = null;

    topLeftView.setOnClickListener(null);
    topLeftView = null;
    btGoView.setOnClickListener(null);
    btGoView = null;
  }
}
