/*
 * Wires an ActivityCalculator's views to its fields after its layout is set. Each view is looked
 * up by ID from a root view, and the lookup fails if a view is missing or of the wrong type. The
 * top-left bar also gets a debounced click listener that calls the activity's no-argument
 * onViewClicked. unbind reverses this by nulling every field and removing the listener, and it may
 * be called only once per binding.
 */
package com.bradelin.jjb.ui.setting;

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

public class ActivityCalculator_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private ActivityCalculator target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own field has been
   * nulled.
   */
  private View topLeftView;

  @UiThread
  public ActivityCalculator_ViewBinding(ActivityCalculator target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCalculator_ViewBinding(final ActivityCalculator target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.totalcny = Utils.findRequiredViewAsType(source, R.id.totalcny, "field 'totalcny'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCalculator target = this.target;
    // A second call finds target already null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.totalcny = null;
    target.listview = null;
    target.scroll = null;
    target.swipe = null;

    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
