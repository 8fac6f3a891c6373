/*
 * Binds the views of an ActivityWalletHoldList to its fields by resource id and connects the
 * top_left view's click to target.onViewClicked(). The constructor does all the lookups at once,
 * and unbind() undoes them and detaches the listener, after which a second unbind() throws.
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

public class ActivityWalletHoldList_ViewBinding implements Unbinder {
  private ActivityWalletHoldList target;

  /**
   * Kept so that unbind() can detach the click listener that the constructor set on this view.
   */
  private View view2131231041;

  @UiThread
  public ActivityWalletHoldList_ViewBinding(ActivityWalletHoldList target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWalletHoldList_ViewBinding(final ActivityWalletHoldList target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, with the quoted field description in its
    // message, when the id is missing from source or the view has the wrong type.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    view2131231041 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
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

  @Override
  @CallSuper
  public void unbind() {
    ActivityWalletHoldList target = this.target;
    // Clearing target first makes unbind() one-shot: a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.listview = null;
    target.scroll = null;
    target.swipe = null;

    // Detaching the listener drops the anonymous class's reference to the activity along with the
    // view reference.
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
  }
}
