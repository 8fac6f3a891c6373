/*
 * Forwards to Android's Log at error or warning level; the empty-string prefix turns a null
 * message into "null".
 */
package com.bradelin.jjb.unit;

import android.util.Log;

/**
 * 日志
 */
public class LogCat {
    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, "" + msg);
    }
}
