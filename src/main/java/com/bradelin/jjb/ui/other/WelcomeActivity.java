/*
 * Shows a full-screen splash with the app version and stores the screen density. It then routes
 * the user, after a short delay, to one of three screens. onCreate picks the route from cached
 * login data and posts a delayed message. The Handler turns that message into goHome, goLogin or
 * goBind, each of which starts the next activity and finishes this one so the splash does not stay
 * on the back stack. onDestroy removes any pending message, so a route only fires while the splash
 * is alive.
 */
package com.bradelin.jjb.ui.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.bradelin.jjb.R;
import com.bradelin.jjb.base.BaseActivity;
import com.bradelin.jjb.base.Ini;
import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.base.MyApp;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.ui.setting.ActivityBinding;
import com.bradelin.jjb.ui.setting.ActivityLogin;
import com.bradelin.jjb.unit.PackageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Delay before routing, in milliseconds; all three routes wait this long after onCreate.
     */
    private static final long SPLASH_DELAY_MILLIS = 500;

    /**
     * Message codes posted to mHandler; each selects one route in handleMessage.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_LOGIN = 1001;
    private static final int GO_BIND = 1002;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A code that matches no case goes only to the base handler and routes nowhere.
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_LOGIN:
                    goLogin();
                    break;
                case GO_BIND:
                    goBind();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * 去绑定界面
     */
    private void goBind() {
        Intent in = new Intent(WelcomeActivity.this, ActivityBinding.class);
        Bundle b = new Bundle();
        // The page type is sent as a string extra under the key "pageType"; its value is element 2
        // of Ini.pageType turned into text.
        b.putString("pageType", "" + Ini.pageType[2]);
        in.putExtras(b);
        startActivity(in);
        this.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before its delay ends drops the pending route.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏 隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        //关闭 Android P 的隐藏接口警告弹窗
        closeAndroidPDialog();

        // 版本信息

        ((TextView) findViewById(R.id.versionname)).setText("V" + PackageUtil.getVersionName(MyApp.getContext()));

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Density is cached as text; for example, a density of 3.0 is stored as "3.0".
        UserCache.setDensity(dm.density + "");

        // A non-empty token means a logged-in user. A bind value above zero goes home, and zero or
        // below goes to binding. With no token the user is sent to login. Every route waits
        // SPLASH_DELAY_MILLIS.
        if (!TextUtils.isEmpty(UserCache.getToken()) && UserCache.getToken() != null) {
            if (UserCache.getBind() > 0)
                mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
            else mHandler.sendEmptyMessageDelayed(GO_BIND, SPLASH_DELAY_MILLIS);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_LOGIN, SPLASH_DELAY_MILLIS);
        }
    }

    /**
     * 去登录
     */
    private void goLogin() {
        Intent in = new Intent(WelcomeActivity.this, ActivityLogin.class);
        startActivity(in);
        this.finish();
    }

    /**
     * 去主页
     */
    private void goHome() {
        Intent homeIntent = new Intent(this, MainActivity.class);
        startActivity(homeIntent);
        this.finish();
    }

    /**
     * 通过反射关闭 Android P 上使用隐藏接口时的警告弹窗
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static accessor and sets its
            // hidden-API-warning flag to true, so the platform treats the warning as already
            // shown. Any exception, such as the class or field not existing on the running Android
            // version, is printed and startup carries on.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
