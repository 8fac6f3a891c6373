/*
 * Base for activities: each instance registers with MyApp when created and unregisters when
 * destroyed. It also gives helpers for toasts, closing the loading dialog, reading trimmed
 * TextView text, hiding the keyboard and getting the status bar height. CountDownTime disables a
 * TextView and counts seconds down on it, then restores the view's first text.
 */
package com.bradelin.jjb.base;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bradelin.jjb.unit.LoadingDialog;

/**
 * Activity 基类
 */
public class BaseActivity extends AppCompatActivity {
    protected LoadingDialog mLoading;
    protected MyApp application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be MyApp, or onCreate throws
        // ClassCastException.
        application = (MyApp) getApplication();
        application.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        application.removeActivity(this);
    }

    public void removeLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so neither one shows a toast; a string of spaces
     * still does.
     */
    public void showTips(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 服务端返回错误码时提示
     */
    public void httpErrno(String errno, String msg) {
        // errno is not read; only msg is shown.
        showTips(msg);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the method then returns 0; the
        // size is in pixels.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public String getString(TextView view) {
        return view.getText().toString().trim();
    }

    public int getStringLength(TextView view) {
        return getString(view).length();
    }

    /**
     * 隐藏软键盘
     */
    public void closeShoftInputMode() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 验证码倒计时
     */
    public class CountDownTime extends CountDownTimer {
        private TextView view;
        private CharSequence text;

        public CountDownTime(long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);
            this.view = view;
            // The text at construction is kept so onFinish can put it back; any later change to
            // the view's text is overwritten then.
            this.text = view.getText();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            view.setEnabled(false);
            // (ms + 999) / 1000 rounds up to whole seconds: 59001 ms gives 60 and shows "60s", and
            // 1 ms gives "1s".
            view.setText((millisUntilFinished + 999) / 1000 + "s");
        }

        @Override
        public void onFinish() {
            cancel();
            view.setText(text);
            view.setEnabled(true);
        }
    }
}
