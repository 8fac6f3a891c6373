/*
 * Wraps the private "jjb_user" SharedPreferences file with typed getters and setters. Each
 * getInstance call makes a new wrapper, and every write is committed with apply(), which saves in
 * the background.
 */
package com.bradelin.jjb.unit;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradelin.jjb.base.MyApp;

/**
 * SharedPreferences 存取
 */
public class SpUtils {
    private SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("jjb_user", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    /**
     * Returns MyApp's context; none of the instance methods use it.
     */
    public static Context getContext() {
        return MyApp.getContext();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
