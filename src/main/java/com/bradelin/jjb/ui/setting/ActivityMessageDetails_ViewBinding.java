/*
 * Connects ActivityMessageDetails's annotated view fields to views in a layout, and sends clicks
 * on the top-left view to onViewClicked. The one-argument constructor uses the activity window's
 * decor view as the lookup root. The two-argument constructor looks up each id in source, and
 * ButterKnife's required-view lookups throw if a view is missing or has the wrong type. unbind
 * nulls every field and removes the click listener, and it may run only once per binding.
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

public class ActivityMessageDetails_ViewBinding implements Unbinder {
    private ActivityMessageDetails target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    private View topLeftClickView;

    @UiThread
    public ActivityMessageDetails_ViewBinding(ActivityMessageDetails target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityMessageDetails_ViewBinding(final ActivityMessageDetails target, View source) {
        this.target = target;

        View view;
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
        // topLeft is looked up only once and serves as both the field and the click source; the
        // description string names both for any error message.
        view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
        target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
        topLeftClickView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before it calls
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityMessageDetails target = this.target;
        // A second unbind throws. The target reference is dropped first, so the binding no longer
        // holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.topLeft = null;
        target.topTitle = null;
        target.linTop = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvMsg = null;
        target.listview = null;
        target.scroll = null;
        target.swipe = null;

        // The listener is removed so the view stops calling into the activity.
        topLeftClickView.setOnClickListener(null);
        topLeftClickView = null;
    }
}
