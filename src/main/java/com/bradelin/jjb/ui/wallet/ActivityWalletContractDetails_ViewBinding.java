/*
 * Binds the contract details activity's views to its fields, including the list, the scroll view
 * and the swipe layout, and routes clicks on top_left and top_right to onViewClicked. Each lookup
 * is made under a source root, which is the decor view by default, and is cast to the field's
 * type, so a missing or wrongly typed view fails at bind time. Only the two clickable views are
 * kept in fields, because unbind must detach their listeners; all other views are just assigned to
 * the activity and later nulled.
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

public class ActivityWalletContractDetails_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it and uses null as the already-cleared marker.
   */
  private ActivityWalletContractDetails target;

  private View view2131296681;

  private View view2131296627;

  @UiThread
  public ActivityWalletContractDetails_ViewBinding(ActivityWalletContractDetails target) {
    // Relies on setContentView having run, because the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWalletContractDetails_ViewBinding(final ActivityWalletContractDetails target,
      View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    view2131296681 = view;
    // Debouncing keeps a fast double tap from calling onViewClicked twice; both clickable views
    // share that handler, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_right, "field 'topRight' and method 'onViewClicked'");
    // top_right is cast to TextView here, so the layout must declare a TextView or a subclass of
    // it under that id.
    target.topRight = Utils.castView(view, R.id.top_right, "field 'topRight'", TextView.class);
    view2131296627 = view;
    // A quick repeat tap on top_right is dropped here, before it reaches onViewClicked and its own
    // isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYester = Utils.findRequiredViewAsType(source, R.id.tv_yester, "field 'tvYester'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // The swipe layout is bound last, but initView reads it only after this constructor returns,
    // so the order of these lookups does not matter.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWalletContractDetails target = this.target;
    // A second unbind throws instead of reaching the listener fields, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after teardown.
    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.topRight = null;
    target.tvYester = null;
    target.tvHistory = null;
    target.tvType = null;
    target.tvCode = null;
    target.tvState = null;
    target.listview = null;
    target.scroll = null;
    target.swipe = null;

    // Each anonymous listener refers to the activity, so clearing the listeners stops the views
    // from keeping it reachable.
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
