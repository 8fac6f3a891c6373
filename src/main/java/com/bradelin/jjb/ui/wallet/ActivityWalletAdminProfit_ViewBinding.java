/*
 * Binds the activity's annotated view fields and the back-button click to the inflated layout, and
 * clears them again on unbind. The one-argument constructor looks views up under the window's
 * decor view. Every lookup is required, so a missing id or a wrong view type fails when the
 * bindings are made rather than later as a null field.
 */
package com.bradelin.jjb.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.jjb.R;
import com.bradelin.jjb.view.MyListView;

public class ActivityWalletAdminProfit_ViewBinding implements Unbinder {
  private ActivityWalletAdminProfit target;

  /**
   * Kept so unbind can remove the click listener set on the top_left view.
   */
  private View topLeftView;

  @UiThread
  public ActivityWalletAdminProfit_ViewBinding(ActivityWalletAdminProfit target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWalletAdminProfit_ViewBinding(final ActivityWalletAdminProfit target,
      View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    topLeftView = view;
    // The debouncing listener forwards a click to onViewClicked and drops repeated clicks that
    // arrive too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.profitradio1 = Utils.findRequiredViewAsType(source, R.id.profitradio1, "field 'profitradio1'", RadioButton.class);
    target.profitradio2 = Utils.findRequiredViewAsType(source, R.id.profitradio2, "field 'profitradio2'", RadioButton.class);
    target.profitradioGroup = Utils.findRequiredViewAsType(source, R.id.profitradioGroup, "field 'profitradioGroup'", RadioGroup.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWalletAdminProfit target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.profitradio1 = null;
    target.profitradio2 = null;
    target.profitradioGroup = null;
    target.linTop = null;
    target.listview = null;
    target.scroll = null;
    target.swipe = null;

    // Removing the listener drops its captured reference to the activity.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
