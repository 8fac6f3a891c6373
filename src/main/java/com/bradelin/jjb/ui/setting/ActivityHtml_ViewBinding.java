package com.bradelin.jjb.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.jjb.R;

/**
 * Connects ActivityHtml's annotated fields to views in its layout and routes clicks on four of
 * them, the top left, the title and the two error texts, to the single onViewClicked(View) method.
 * The tapped view is passed along so that method can switch on its id. Views that take clicks are
 * also kept in fields here, because unbind needs them to remove the listeners after it has nulled
 * the activity's own fields. unbind may run only once; a second call throws.
 */
public class ActivityHtml_ViewBinding implements Unbinder {
  private ActivityHtml target;

  /**
   * These four view fields exist only so unbind can detach their listeners.
   */
  private View topLeftView;

  private View topTitleView;

  private View errorErrorTxtView;

  private View errorErrorTxt1View;

  @UiThread
  public ActivityHtml_ViewBinding(ActivityHtml target) {
    // Looks views up from the window's decor view, which holds them only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHtml_ViewBinding(final ActivityHtml target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if its id is missing or has the wrong type. A
    // layout change that drops one of these views therefore breaks binding at once.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onViewClicked'");
    target.topLeft = Utils.castView(view, R.id.top_left, "field 'topLeft'", LinearLayout.class);
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; onViewClicked tells the four sources apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_title, "field 'topTitle' and method 'onViewClicked'");
    target.topTitle = Utils.castView(view, R.id.top_title, "field 'topTitle'", TextView.class);
    topTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    target.wvWebview = Utils.findRequiredViewAsType(source, R.id.wv_webview, "field 'wvWebview'", WebView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.error_error_txt, "field 'errorErrorTxt' and method 'onViewClicked'");
    target.errorErrorTxt = Utils.castView(view, R.id.error_error_txt, "field 'errorErrorTxt'", TextView.class);
    errorErrorTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_error_txt1, "field 'errorErrorTxt1' and method 'onViewClicked'");
    target.errorErrorTxt1 = Utils.castView(view, R.id.error_error_txt1, "field 'errorErrorTxt1'", TextView.class);
    errorErrorTxt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errorBtnErrorLin = Utils.findRequiredViewAsType(source, R.id.error_btn_error_lin, "field 'errorBtnErrorLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHtml target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.statusBarView = null;
    target.topLeft = null;
    target.topTitle = null;
    target.linTop = null;
    target.wvWebview = null;
    target.imageView2 = null;
    target.errorErrorTxt = null;
    target.errorErrorTxt1 = null;
    target.errorBtnErrorLin = null;

    // Listeners are removed through the kept view references, because the activity's fields were
    // already nulled.
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    topTitleView.setOnClickListener(null);
    topTitleView = null;
    errorErrorTxtView.setOnClickListener(null);
    errorErrorTxtView = null;
    errorErrorTxt1View.setOnClickListener(null);
    errorErrorTxt1View = null;
  }
}
