/*
 * Connects ActivityLanguage's annotated fields to views found under a source view, and sends
 * clicks on top_left to onViewClicked. Each lookup uses a required-view helper that fails when the
 * id is absent. unbind reverses every assignment and can succeed only once.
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

public class ActivityLanguage_ViewBinding implements Unbinder {
  private ActivityLanguage target;

  private View topLeftView;

  @UiThread
  public ActivityLanguage_ViewBinding(ActivityLanguage target) {
    // Uses the window's decor view as the search root, so this binding must happen after
    // setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLanguage_ViewBinding(final ActivityLanguage target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    // Keeps the clicked view so that unbind can detach its listener later.
    topLeftView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLanguage target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.listview = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous click handler.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
