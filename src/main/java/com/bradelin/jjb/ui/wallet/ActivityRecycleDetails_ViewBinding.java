/*
 * ButterKnife view binding for ActivityRecycleDetails. The constructor finds the bound views in
 * the source view, which is the decor view by default, and assigns them to the activity's fields.
 * It attaches debouncing click listeners to top_left, number_send and tv_confirmRecycling, all
 * forwarding to the activity's onClick, which switches on the view id. unbind nulls the fields,
 * detaches all three listeners and works once per binding.
 */
package com.bradelin.jjb.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.jjb.R;

public class ActivityRecycleDetails_ViewBinding implements Unbinder {
  private ActivityRecycleDetails target;

  private View topLeftView;

  private View numberSendView;

  /**
   * tv_confirmRecycling has no activity field, only a click method, so this reference is the only
   * handle unbind has for detaching its listener.
   */
  private View confirmRecyclingView;

  @UiThread
  public ActivityRecycleDetails_ViewBinding(ActivityRecycleDetails target) {
    // Uses the window's decor view, so the layout must be set before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecycleDetails_ViewBinding(final ActivityRecycleDetails target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing view reports both bindings in
    // the thrown error.
    view = Utils.findRequiredView(source, R.id.top_left, "field 'top_left' and method 'onClick'");
    target.top_left = Utils.castView(view, R.id.top_left, "field 'top_left'", LinearLayout.class);
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.number_send, "field 'numberSend' and method 'onClick'");
    target.numberSend = Utils.castView(view, R.id.number_send, "field 'numberSend'", TextView.class);
    numberSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // Looked up with findRequiredView only, with no cast, since nothing stores this view as a
    // typed field.
    view = Utils.findRequiredView(source, R.id.tv_confirmRecycling, "method 'onClick'");
    confirmRecyclingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRecycleDetails target = this.target;
    // A repeated unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_left = null;
    target.tv_phone = null;
    target.tv_code = null;
    target.numberSend = null;
    target.et_code = null;

    // Listeners are removed as well as references so the views no longer call back into the
    // activity.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    numberSendView.setOnClickListener(null);
    numberSendView = null;
    confirmRecyclingView.setOnClickListener(null);
    confirmRecyclingView = null;
  }
}
