package com.bradelin.jjb.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.b_2;
import butterknife.internal.c;

import com.bradelin.jjb.R;
import com.bradelin.jjb.view.MyListView;

public class ActivityWalletHoldList_ViewBinding implements Unbinder {
  private ActivityWalletHoldList target;

  /**
   * Kept so unbind() can remove the click listener set on top_left; cleared there afterwards.
   */
  private View view2131231041;

  @UiThread
  public ActivityWalletHoldList_ViewBinding(ActivityWalletHoldList target) {
    // The window's decor view is the lookup root, so every id below must be in the activity's full
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWalletHoldList_ViewBinding(final ActivityWalletHoldList target,
      View source) {
    this.target = target;

    View view;
    target.statusBarView = c.b(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    view = c.a(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = c.a(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    view2131231041 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.topTitle = c.b(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.linTop = c.b(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.listview = c.b(source, R.id.listview, "field 'listview'", MyListView.class);
    target.scroll = c.b(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.swipe = c.b(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWalletHoldList target = this.target;
    // unbind() may run only once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.listview = null;
    target.scroll = null;
    target.swipe = null;

    // Dropping the listener releases the anonymous class that still holds target.
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
  }
}
