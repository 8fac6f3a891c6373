/*
 * Looks up this app's own PackageInfo through the PackageManager on every call and returns its
 * version name or version code.
 */
package com.bradelin.jjb.unit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前应用的版本信息
 */
public class PackageUtil {
    private static PackageInfo getInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is rethrown as an unchecked exception, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getInfo(context).versionCode;
    }
}
