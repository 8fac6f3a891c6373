/*
 * Application subclass that keeps the application context in a static field for getContext. It
 * also keeps a static list of open BaseActivity instances so that finishAll can close them all at
 * once. Like MainActivity, it resets the font scale to the default whenever the configuration
 * reports a different value.
 */
package com.bradelin.jjb.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradelin.jjb.unit.LangUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    private static Context ctx;
    /**
     * Shared static list. Entries are added and removed through addActivity and removeActivity and
     * are emptied by finishAll.
     */
    public static List<BaseActivity> mActivityList = new ArrayList<>();


    public void addActivity(BaseActivity activity) {
        // The contains check keeps an activity from being listed twice.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public void removeActivity(BaseActivity activity) {
        mActivityList.remove(activity);
    }

    /**
     * Finishes each listed activity not already finishing, then clears the list; nothing is
     * removed during the loop.
     */
    public static void finishAll() {
        for (BaseActivity activity : mActivityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCreate() {
        super.onCreate();
        ctx = getApplicationContext();
        LangUtils.getAttachBaseContext(ctx);
    }

    public static Context getContext() {
        return ctx;
    }


    public void uncaughtException(Thread thread, Throwable ex) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called for its side effect of resetting the font scale to the default.
        if (newConfig.fontScale != 1)// 非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {
            config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

}
