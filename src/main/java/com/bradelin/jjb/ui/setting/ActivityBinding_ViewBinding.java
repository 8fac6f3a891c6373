/*
 * Connects ActivityBinding's annotated fields and its click handler to views in the inflated
 * layout, and undoes that connection on unbind. The constructor looks up each required view under
 * a root view, assigns it to the matching field and, for the four clickable views, keeps a
 * reference and installs a listener that forwards to onViewClicked. unbind clears the target,
 * every field and each listener, and can succeed only once.
 */
package com.bradelin.jjb.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.jjb.R;

public class ActivityBinding_ViewBinding implements Unbinder {
  private ActivityBinding target;

  /**
   * Each of these four fields holds one clickable view so that unbind can remove its listener.
   */
  private View view2131231041;

  private View view2131230778;

  private View view2131230777;

  private View view2131230900;

  @UiThread
  public ActivityBinding_ViewBinding(ActivityBinding target) {
    // Without an explicit root, views are searched from the activity's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityBinding_ViewBinding(final ActivityBinding target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    view2131231041 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding to
    // onViewClicked, on top of the activity's own Utils.isFastClick checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_scan, "field 'btScan' and method 'onViewClicked'");
    target.btScan = Utils.castView(view, R.id.bt_scan, "field 'btScan'", TextView.class);
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_qrcode, "field 'btQrcode' and method 'onViewClicked'");
    target.btQrcode = Utils.castView(view, R.id.bt_qrcode, "field 'btQrcode'", TextView.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_html, "field 'linHtml' and method 'onViewClicked'");
    target.linHtml = Utils.castView(view, R.id.lin_html, "field 'linHtml'", LinearLayout.class);
    view2131230900 = view;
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
    ActivityBinding target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.btScan = null;
    target.btQrcode = null;
    target.swipe = null;
    target.linHtml = null;

    // Removing the listeners leaves the views without references back into the activity.
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
  }
}
