/*
 * Binds ActivityWalletBalanceDetailed's seven view fields from a root view and wires its back
 * button; unbind clears them again. Lookups use ButterKnife's required-view helpers, which throw
 * on a missing view or one of the wrong type. Only top_left gets a click listener. That view is
 * kept in view2131231041 so that unbind can detach the listener.
 */
package com.bradelin.jjb.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.jjb.R;
import com.bradelin.jjb.view.MyListView;

public class ActivityWalletBalanceDetailed_ViewBinding implements Unbinder {
  private ActivityWalletBalanceDetailed target;

  private View view2131231041;

  @UiThread
  public ActivityWalletBalanceDetailed_ViewBinding(ActivityWalletBalanceDetailed target) {
    // Uses the window's decor view as the root, so this form works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWalletBalanceDetailed_ViewBinding(final ActivityWalletBalanceDetailed target,
      View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    view2131231041 = view;
    // onViewClicked takes no argument, so the listener ignores the clicked view and always calls
    // it the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @CallSuper
  public void unbind() {
    ActivityWalletBalanceDetailed target = this.target;
    // A second call throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.listview = null;
    target.scroll = null;
    target.swipe = null;

    // The listener captures target, so it is removed before the field is cleared, and the view no
    // longer keeps a reference to the activity.
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
  }
}
