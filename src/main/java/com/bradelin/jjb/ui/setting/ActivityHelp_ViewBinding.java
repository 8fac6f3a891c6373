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

/**
 * Connects ActivityHelp's annotated fields to the views in its layout and routes a click on the
 * top-left view to onViewClicked. The constructor looks up each view by id and casts it. unbind
 * later nulls those fields and detaches the click listener, after which this binding cannot be
 * used again.
 */
public class ActivityHelp_ViewBinding implements Unbinder {
  private ActivityHelp target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View topLeftView;

  @UiThread
  public ActivityHelp_ViewBinding(ActivityHelp target) {
    // Views are found from the activity window's decor view, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHelp_ViewBinding(final ActivityHelp target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    topLeftView = view;
    // Clicks go through a debouncing listener, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.helpListview = Utils.findRequiredViewAsType(source, R.id.help_listview, "field 'helpListview'", MyListView.class);
    target.helpScroll = Utils.findRequiredViewAsType(source, R.id.help_scroll, "field 'helpScroll'", ScrollView.class);
    target.helpSwipe = Utils.findRequiredViewAsType(source, R.id.help_swipe, "field 'helpSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHelp target = this.target;
    // A second unbind fails at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.helpListview = null;
    target.helpScroll = null;
    target.helpSwipe = null;

    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
