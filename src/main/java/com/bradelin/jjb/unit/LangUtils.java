/*
 * Builds a Context whose locale follows the saved language: "en" picks English and any other value
 * Simplified Chinese. It also updates the passed context's Resources, so both its resources and
 * the returned context use that locale.
 */
package com.bradelin.jjb.unit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.bradelin.jjb.data.UserCache;

import java.util.Locale;

/**
 * 按保存的语言设置 Context
 */
public class LangUtils {
    public static Context getAttachBaseContext(Context context) {
        Resources res = context.getResources();
        Locale locale = UserCache.getLang().equals("en") ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
