/*
 * Connects ActivityDeviceNumber's view fields to the views with their ids and routes clicks on
 * top_left and bt_go to onViewClicked through debouncing listeners. A missing required view fails
 * the binding at construction. unbind nulls the fields and detaches both listeners; calling it a
 * second time throws.
 */
package com.bradelin.jjb.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.jjb.R;
import com.bradelin.jjb.view.MyListView;

public class ActivityDeviceNumber_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private ActivityDeviceNumber target;

  /**
   * Keeps the top_left view so unbind can remove its click listener.
   */
  private View view2131231041;

  /**
   * Keeps the bt_go view so unbind can remove its click listener.
   */
  private View view2131230776;

  @UiThread
  public ActivityDeviceNumber_ViewBinding(ActivityDeviceNumber target) {
    // Looks up the views from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDeviceNumber_ViewBinding(final ActivityDeviceNumber target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    view2131231041 = view;
    // Both click listeners call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.bt_go, "field 'btGo' and method 'onViewClicked'");
    target.btGo = Utils.castView(view, R.id.bt_go, "field 'btGo'", TextView.class);
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDeviceNumber target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.listview = null;
    target.btGo = null;

    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
