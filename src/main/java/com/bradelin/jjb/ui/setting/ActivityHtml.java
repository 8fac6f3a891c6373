/*
 * Shows one web page in a WebView, with the page address and title taken from the starting intent,
 * and swaps in an error panel when the page cannot load. Each page start shows a loading dialog
 * and arms a ten-second Timer whose task posts MSG_PAGE_TIMEOUT to mHandler; the handler shows the
 * error panel if progress is still under 100. loadError is the shared flag: the timeout, load
 * errors and SSL errors set it, onPageFinished reads it to choose page or panel, and only the
 * retry texts reset it. Back steps through the WebView history before leaving the screen.
 */
package com.bradelin.jjb.ui.setting;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.unit.LoadingDialog;
import com.bradelin.jjb.unit.LogCat;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityHtml extends BaseActivity {
    private static final String TAG = "ActivityHtml";

    @BindView(R.id.top_left)
    LinearLayout topLeft;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.wv_webview)
    WebView wvWebview;
    @BindView(R.id.statusBarView)
    TextView statusBarView;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.error_error_txt)
    TextView errorErrorTxt;
    @BindView(R.id.error_error_txt1)
    TextView errorErrorTxt1;
    @BindView(R.id.error_btn_error_lin)
    LinearLayout errorBtnErrorLin;


    /**
     * Empty until the pagUrl extra arrives; an empty value or the text "null" means there is
     * nothing to load.
     */
    private String url = "";
    /**
     * Used only as the title text.
     */
    private String content;

    /**
     * Milliseconds: 10 * 1000 gives a page ten seconds to reach full progress.
     */
    private long timeout = 10 * 1000;
    private Timer mTimer;
    /**
     * Stays true after any failure until a retry click clears it, so later page finishes keep
     * showing the error panel.
     */
    private boolean loadError = false;
    public final int MSG_PAGE_TIMEOUT = 1;
    /**
     * Created on the main thread while the activity is constructed. Timeout messages sent from the
     * Timer's own thread are therefore handled on the UI thread, where views may be touched.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAGE_TIMEOUT) {
                // A page already at 100 is left alone; otherwise the timeout counts as a failure.
                if (null != wvWebview && wvWebview.getProgress() < 100) {
                    removeLoading();
                    errorBtnErrorLin.setVisibility(View.VISIBLE);
                    wvWebview.setVisibility(View.GONE);
                    mTimer.cancel();
                    mTimer.purge();
                    LogCat.e(TAG, "H5请求超时...............");
                    loadError = true;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Extras are read before setContentView; the title is applied only after binding, in
        // initTitle.
        if (extras != null && extras.containsKey("pagUrl")) {
            url = extras.getString("pagUrl");

        }
        LogCat.e(TAG, "url..............." + url);
        if (extras != null && extras.containsKey("content")) {
            content = extras.getString("content");
        }
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        initTitle();


        // With no address the WebView is never set up and the error panel shows at once.
        if (url.equals("") || url.equals("null")) {
            errorBtnErrorLin.setVisibility(View.VISIBLE);
            wvWebview.setVisibility(View.GONE);
        } else {
            loadWeb();
        }

    }

    private void initTitle() {
        topTitle.setText("" + content);
    }

    public void loadWeb() {
        WebSettings settings = wvWebview.getSettings();//在webview中加载js
        settings.setJavaScriptEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setDomStorageEnabled(true);//启用DOM sorage API 的功能

        // Wide viewport with overview mode lays the page out at its own width and zooms it out to
        // fit the screen.
        settings.setUseWideViewPort(true);

        settings.setLoadWithOverviewMode(true);

        settings.setGeolocationEnabled(false);

        // Pinch zoom works through the built-in controls while their on-screen buttons stay
        // hidden.
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);//隐藏缩放按钮


        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        wvWebview.setHorizontalScrollBarEnabled(false);//设置水平不可滚动
        wvWebview.setVerticalScrollbarOverlay(true);
        wvWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        wvWebview.setWebChromeClient(new WebChromeClient());
        // webClient is set before loadUrl so the first page start already arms the timeout.
        wvWebview.setWebViewClient(webClient);
        // Mixed content mode only exists from API 21. It keeps http resources out of https
        // pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Handles back while the WebView has focus; onKeyDown below covers back when it does not.
        wvWebview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && wvWebview.canGoBack()) {
                    wvWebview.goBack(); //后退
                    return true;  //已处理
                }
                return false;
            }
        });
        wvWebview.loadUrl(url);

    }

    WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
            LogCat.e(TAG, "在结束加载网页时会回调...onPageFinished()..loadError..." + loadError);
            removeLoading();
            // loadError may have been set during this load by onReceivedError, onReceivedSslError
            // or the timeout.
            if (!loadError) {
                wvWebview.setVisibility(View.VISIBLE);
                errorBtnErrorLin.setVisibility(View.GONE);
                // The page's own function exists only once the page has loaded.
                wvWebview.loadUrl("javascript:showMsg()");
            } else {
                errorBtnErrorLin.setVisibility(View.VISIBLE);
                wvWebview.setVisibility(View.GONE);
            }
            // The page has ended one way or the other, so the pending timeout is dropped.
            mTimer.cancel();
            mTimer.purge();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // A redirect starts again before the last start finished: its dialog and timer go.
            removeLoading();
            if (mTimer != null) {
                mTimer.cancel();
            }
            // Each start gets a fresh dialog and a fresh Timer, since a cancelled Timer cannot
            // schedule again.
            mLoading = new LoadingDialog(ActivityHtml.this, R.style.AlertDialogStyle);
            mLoading.setMessage(getString(R.string.loging));
            mLoading.show();
            mTimer = new Timer();
            TimerTask tk = new TimerTask() {
                public void run() {
                    Message msg = new Message();
                    msg.what = MSG_PAGE_TIMEOUT;
                    mHandler.sendMessage(msg);
                    // Cancelling from inside the task ends the Timer's thread after this single
                    // run.
                    mTimer.cancel();
                    mTimer.purge();
                }
            };

            // 超时后如果页面还没打开，则显示超时错误
            mTimer.schedule(tk, timeout);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogCat.e(TAG, "当网页加载资源过程中页面错误的时候会调用此方法");
            // Only marks the failure; the error panel appears when onPageFinished reads the flag.
            loadError = true;

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is cancelled instead of proceeding past the certificate error, and the flag
            // makes onPageFinished show the error panel.
            handler.cancel();
            LogCat.e(TAG, "当网页加载资源过程中发现SSL错误会调用此方法.............");
            loadError = true;
        }
    };

    //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; once there is none it falls to the default handling,
        // which leaves the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvWebview.canGoBack()) {
            wvWebview.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves its timeout behind; it goes with the screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Without this, a timeout already posted but not yet handled would reach the handler after
        // the WebView is destroyed.
        mHandler.removeMessages(MSG_PAGE_TIMEOUT);
        wvWebview.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        wvWebview.onPause();
        // pauseTimers stops JavaScript timers for every WebView in the process, so onResume must
        // call resumeTimers to restart them.
        wvWebview.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        wvWebview.resumeTimers();
        wvWebview.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }



    /**
     * top_title is bound to this method but has no case below, so tapping the title does nothing.
     */
    @OnClick({R.id.top_left, R.id.top_title, R.id.error_error_txt, R.id.error_error_txt1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                closeShoftInputMode();
                // RESULT_OK goes back to the caller whether or not the page loaded.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.error_error_txt:
                // Both error texts retry the same way. With no address the panel just stays;
                // otherwise the flag is cleared and the page reloads, which passes through
                // onPageStarted and arms a new timeout.
                if (url.equals("") || url.equals("null")) {
                    removeLoading();
                    errorBtnErrorLin.setVisibility(View.VISIBLE);
                    wvWebview.setVisibility(View.GONE);
                } else {
                    loadError = false;
                    wvWebview.loadUrl(url);
                    wvWebview.setWebViewClient(webClient);
                }

                break;
            case R.id.error_error_txt1:
                if (url.equals("") || url.equals("null")) {
                    removeLoading();
                    errorBtnErrorLin.setVisibility(View.VISIBLE);
                    wvWebview.setVisibility(View.GONE);
                } else {
                    loadError = false;
                    wvWebview.loadUrl(url);
                    wvWebview.setWebViewClient(webClient);
                }
                break;
        }
    }
}
