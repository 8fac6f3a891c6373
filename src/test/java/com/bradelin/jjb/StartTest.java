package com.bradelin.jjb;

import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.ui.other.WelcomeActivity;
import com.bradelin.jjb.ui.setting.ActivityBinding;
import com.bradelin.jjb.ui.setting.ActivityLogin;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void startRoutesBySession() {
        assertEquals(ActivityLogin.class, next(start(WelcomeActivity.class)).getClass());
        signedIn("13800000001");
        assertEquals(ActivityBinding.class, next(start(WelcomeActivity.class)).getClass());
        signedIn("13800000002", "KKB100001");
        assertEquals(MainActivity.class, next(start(WelcomeActivity.class)).getClass());
    }
}
