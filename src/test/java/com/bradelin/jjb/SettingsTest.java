/*
 * Covers the settings tab and app navigation. Switching language recreates MainActivity with
 * English texts, and later server messages also arrive in English. Signing out masks the phone,
 * clears the token, and sends the next splash launch to login. The bottom tabs move the ViewPager
 * and swap their icons, and Back on the main screen opens the home launcher instead of finishing.
 */
package com.bradelin.jjb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.ui.other.WelcomeActivity;
import com.bradelin.jjb.ui.setting.ActivityLanguage;
import com.bradelin.jjb.ui.setting.ActivityLogin;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    @Test
    public void languageSwitchesTextsAndRequests() {
        signedIn("13800000060", "KKB100001");
        Activity m = start(MainActivity.class);
        click(m, R.id.lin_4);
        assertEquals("退出登录", text(m, R.id.tv_signout));
        assertEquals("简体中文", text(m, R.id.tv_lang));
        click(m, R.id.lin_lang);
        Activity l = next(m);
        assertEquals(ActivityLanguage.class, l.getClass());
        ListView rows = l.findViewById(R.id.listview);
        // Choosing the second row checks it and unchecks the first, so only one language is
        // checked at a time.
        click(rows.getChildAt(1));
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        click(l, R.id.top_left);
        // top_left closes the language page. next(l) then gives the MainActivity it started in its
        // place.
        assertTrue(l.isFinishing());

        Activity m2 = next(l);
        assertEquals(MainActivity.class, m2.getClass());
        click(m2, R.id.lin_4);
        assertEquals("Sign out", text(m2, R.id.tv_signout));
        assertEquals("English", text(m2, R.id.tv_lang));
        click(m2, R.id.tv_signout);
        Activity login = next(m2);
        type(login, R.id.et_pwd, "wrong12");
        click(login, R.id.bt_go);
        // The wrong password makes the server reply with an error. Getting the English message
        // shows the request carried the newly chosen language.
        waitFor(() -> "Wrong phone number or password".equals(toast()));
    }

    @Test
    public void signOutMasksThePhoneAndEndsTheSession() {
        signedIn("13813813800", "KKB100001");
        Activity m = start(MainActivity.class);
        click(m, R.id.lin_4);
        // The masking keeps the first three and last four digits: 13813813800 is shown as
        // 138****3800.
        assertEquals("138****3800", text(m, R.id.tv_phone));
        click(m, R.id.tv_signout);
        Activity login = next(m);
        assertEquals(ActivityLogin.class, login.getClass());
        // The login page is prefilled with the full phone while the stored token is emptied.
        assertEquals("13813813800", text(login, R.id.et_phone));
        assertEquals("", UserCache.getToken());
        Activity w = start(WelcomeActivity.class);
        // Advancing the main looper by one second lets the splash run its delayed routing. Without
        // a token that routing must lead to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ActivityLogin.class, next(w).getClass());
    }

    @Test
    public void tabsSwitchPagesAndBackGoesHome() {
        signedIn("13800000070", "KKB100001");
        Activity m = start(MainActivity.class);
        ViewPager vp = m.findViewById(R.id.vp);
        int[] tabs = {R.id.lin_1, R.id.lin_2, R.id.lin_3, R.id.lin_4};
        int[] icons = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4};
        int[] on = {R.mipmap.tab_home, R.mipmap.tab_pool, R.mipmap.tab_wallet, R.mipmap.tab_setting};
        int[] off = {R.mipmap.tab_home1, R.mipmap.tab_pool1, R.mipmap.tab_wallet1, R.mipmap.tab_setting1};
        // The order 1, 2, 3, 0 visits every tab once and ends back on home, so each check starts
        // from a different tab.
        for (int t : new int[]{1, 2, 3, 0}) {
            click(m, tabs[t]);
            assertEquals(t, vp.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                ImageView icon = m.findViewById(icons[i]);
                // Only the selected tab shows its "on" icon and every other tab its "off" icon,
                // compared by the resource id the drawable was created from.
                assertEquals(i == t ? on[i] : off[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }

        // A home activity is registered so that the ACTION_MAIN/CATEGORY_HOME intent resolves
        // under Robolectric.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "org.example.launcher";
        home.activityInfo.name = "org.example.launcher.Home";
        shadowOf(m.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // Back must start the home launcher in a new task with the launcher category while the
        // activity keeps running.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent started = shadowOf(m).getNextStartedActivity();
        assertEquals("org.example.launcher.Home", started.getComponent().getClassName());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(m.isFinishing());
    }
}
