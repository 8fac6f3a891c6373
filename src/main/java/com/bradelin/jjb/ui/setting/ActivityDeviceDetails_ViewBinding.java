/*
 * Wires an ActivityDeviceDetails's views to its fields by ID lookup, and the lookup fails if a
 * view is missing or of the wrong type. Four views, the back bar, the symbols text and the
 * yesterday and history rows, also get debounced click listeners. Each listener passes the clicked
 * view to onViewClicked(View), which switches on its ID. unbind nulls every field and detaches
 * those four listeners, and a second call throws.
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

public class ActivityDeviceDetails_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null here means the bindings were already cleared.
   */
  private ActivityDeviceDetails target;

  /**
   * The four views with listeners are kept in these fields because unbind still needs them after
   * the activity's fields are nulled.
   */
  private View topLeftView;

  private View tvSylView;

  private View linYesterdayView;

  private View linIstoryView;

  @UiThread
  public ActivityDeviceDetails_ViewBinding(ActivityDeviceDetails target) {
    // The decor view is the lookup root, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDeviceDetails_ViewBinding(final ActivityDeviceDetails target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    View view;
    // For views with a click handler, findRequiredView runs first and castView second. This way
    // the same View object can be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the activity's single handler tell the four views apart by ID.
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.tvYester = Utils.findRequiredViewAsType(source, R.id.tv_yester, "field 'tvYester'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_syl, "field 'tvSyl' and method 'onViewClicked'");
    target.tvSyl = Utils.castView(view, R.id.tv_syl, "field 'tvSyl'", TextView.class);
    tvSylView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linMsg = Utils.findRequiredViewAsType(source, R.id.lin_msg, "field 'linMsg'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_yesterday, "field 'linYesterday' and method 'onViewClicked'");
    target.linYesterday = Utils.castView(view, R.id.lin_yesterday, "field 'linYesterday'", LinearLayout.class);
    linYesterdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_istory, "field 'linIstory' and method 'onViewClicked'");
    target.linIstory = Utils.castView(view, R.id.lin_istory, "field 'linIstory'", LinearLayout.class);
    linIstoryView = view;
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
    ActivityDeviceDetails target = this.target;
    // Throws on a second call before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.tvYester = null;
    target.tvHistory = null;
    target.tvSyl = null;
    target.linMsg = null;
    target.listview = null;
    target.scroll = null;
    target.swipe = null;
    target.linYesterday = null;
    target.linIstory = null;

    // Removing the listeners stops the views from calling into the activity once it is unbound.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    tvSylView.setOnClickListener(null);
    tvSylView = null;
    linYesterdayView.setOnClickListener(null);
    linYesterdayView = null;
    linIstoryView.setOnClickListener(null);
    linIstoryView = null;
  }
}
