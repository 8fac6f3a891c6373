/*
 * Checks where the splash screen routes for each session state: no session leads to login, a
 * session with no further arguments leads to binding, and one with a further argument leads to
 * main. In each case the splash finishes itself.
 */
package com.bradelin.jjb;

import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.ui.other.WelcomeActivity;
import com.bradelin.jjb.ui.setting.ActivityBinding;
import com.bradelin.jjb.ui.setting.ActivityLogin;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void startRoutesBySession() {
        assertEquals(ActivityLogin.class, route());
        signedIn("13800000001");
        assertEquals(ActivityBinding.class, route());
        signedIn("13800000002", "KKB100001");
        assertEquals(MainActivity.class, route());
    }

    /** The screen the splash routes to; the splash leaves the back stack. */
    private static Class<?> route() {
        WelcomeActivity splash = start(WelcomeActivity.class);
        assertTrue(splash.isFinishing());
        return next(splash).getClass();
    }
}
