/*
 * Binds the wallet balance activity's views to its fields and sends clicks on the top-left,
 * top-right and lin_cash layouts to its onViewClicked method. The constructor looks up each view
 * under a source root, which is the window's decor view when only the activity is given, and casts
 * it to the field's type; a missing or wrongly typed view fails at bind time, with the quoted
 * description naming the field. The three clickable views are also kept in fields so that unbind
 * can detach their listeners. unbind is the only teardown, and it may run only once per binding.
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

/**
 * Holds the bound views and the activity until unbind clears them.
 */
public class ActivityWalletBalance_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ActivityWalletBalance target;

  private View view2131296309;

  private View view2131296681;

  private View view2131296627;

  @UiThread
  public ActivityWalletBalance_ViewBinding(ActivityWalletBalance target) {
    // Binding against the decor view means the activity's content must already be set, or the
    // lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWalletBalance_ViewBinding(final ActivityWalletBalance target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    view2131296681 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive too quickly, so a double tap
    // does not call onViewClicked twice; all three clickable views share one handler, which tells
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_right, "field 'topRight' and method 'onViewClicked'");
    target.topRight = Utils.castView(view, R.id.top_right, "field 'topRight'", LinearLayout.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalancesyl = Utils.findRequiredViewAsType(source, R.id.tv_balancesyl, "field 'tvBalancesyl'", TextView.class);
    target.tvCny = Utils.findRequiredViewAsType(source, R.id.tv_cny, "field 'tvCny'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_cash, "field 'linCash' and method 'onViewClicked'");
    target.linCash = Utils.castView(view, R.id.lin_cash, "field 'linCash'", LinearLayout.class);
    view2131296309 = view;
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
    ActivityWalletBalance target = this.target;
    // A second unbind call throws instead of failing with a null pointer on the listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.topRight = null;
    target.tvType = null;
    target.tvBalance = null;
    target.tvBalancesyl = null;
    target.tvCny = null;
    target.linCash = null;

    // Removing the listeners matters because each anonymous listener keeps a reference to the
    // activity, and the views would otherwise keep that activity reachable.
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
