/*
 * Binds ActivityMessage's view fields to ids in a layout, with the same flow as the details
 * binding. The one-argument form searches the window's decor view, each required lookup throws on
 * a missing or mistyped view, and top_left clicks call onViewClicked through a debouncing
 * listener. The fields here are helpListview, msgScroll and msgSwipe rather than a detail view,
 * and unbind clears all of them along with the listener.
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

public class ActivityMessage_ViewBinding implements Unbinder {
    private ActivityMessage target;

    /**
     * Kept so that unbind can remove the listener from the same view.
     */
    private View topLeftClickView;

    @UiThread
    public ActivityMessage_ViewBinding(ActivityMessage target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityMessage_ViewBinding(final ActivityMessage target, View source) {
        this.target = target;

        View view;
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
        // A single lookup serves both the topLeft field and the click handler.
        view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
        target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
        topLeftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
        target.helpListview = Utils.findRequiredViewAsType(source, R.id.help_listview, "field 'helpListview'", MyListView.class);
        target.msgScroll = Utils.findRequiredViewAsType(source, R.id.msg_scroll, "field 'msgScroll'", ScrollView.class);
        target.msgSwipe = Utils.findRequiredViewAsType(source, R.id.msg_swipe, "field 'msgSwipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityMessage target = this.target;
        // Clearing target first makes a repeated unbind throw instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.topLeft = null;
        target.topTitle = null;
        target.linTop = null;
        target.helpListview = null;
        target.msgScroll = null;
        target.msgSwipe = null;

        // Detaches the activity's click handler from the view.
        topLeftClickView.setOnClickListener(null);
        topLeftClickView = null;
    }
}
