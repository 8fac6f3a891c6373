/*
 * Drives the account screens (register, log in, region choice, code countdown, agreement link and
 * password reset) the way a user would, against a fresh server for each test. Each test checks
 * toasts, the screen started next and what UserCache holds. Tests that need an existing account
 * create it first with registered. Taps go through AppTest.click, which advances the main looper
 * one second before each tap. Waits for server replies go through waitFor, which polls while
 * idling the looper in step with real time.
 */
package com.bradelin.jjb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.ui.other.WelcomeActivity;
import com.bradelin.jjb.ui.setting.ActivityAgreement;
import com.bradelin.jjb.ui.setting.ActivityBinding;
import com.bradelin.jjb.ui.setting.ActivityFindPwd;
import com.bradelin.jjb.ui.setting.ActivityLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Polls until the latest toast equals the text. This is needed for messages that only appear
     * after a server reply, not after a local check.
     */
    private void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /**
     * Taps send, then waits until the button is disabled; here that shows the countdown has begun.
     * A phone the screen refuses never disables it, so waitFor fails after ten seconds.
     */
    private void sendCode(Activity a) {
        click(a, R.id.tv_send);
        waitFor(() -> !a.findViewById(R.id.tv_send).isEnabled());
    }

    /** Registers the phone on the server only (no session kept in the app). */
    private void registered(String phone, String... devices) {
        signedIn(phone, devices);
        // Must come after signedIn, which binds the devices under the token it saved. Clearing
        // afterwards leaves the account and its devices only on the server.
        UserCache.clear();
    }

    @Test
    public void registerChecksTheFormThenLogsIn() {
        Activity w = start(WelcomeActivity.class);
        // The welcome screen routes on after a delay; one idle second lets it start the next
        // screen, which next then opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity a = next(w);
        click(a, R.id.lin_register);
        assertEquals("CN +86", text(a, R.id.regionname));
        // Ten digits are refused locally: a toast appears and the server never records a code for
        // that number.
        type(a, R.id.et_phone, "1380000010");
        click(a, R.id.tv_send);
        assertEquals(a.getString(R.string.pleaseinputnumber), toast());
        assertNull(server.lastCode("1380000010"));

        type(a, R.id.et_phone, "13800000010");
        sendCode(a);
        // The label turns into a countdown of the form "<n>s".
        assertTrue(text(a, R.id.tv_send).matches("\\d+s"));
        String code = server.lastCode("13800000010");
        type(a, R.id.et_code, code);
        // A five-character password is refused before any request is made; the next refusal comes
        // from the unticked agreement box.
        type(a, R.id.et_pwd, "12345");
        click(a, R.id.bt_go);
        assertEquals(a.getString(R.string.pleaseinputpwd620), toast());
        type(a, R.id.et_pwd, PASS);
        click(a, R.id.bt_go);
        assertEquals(a.getString(R.string.notcheck), toast());

        click(a, R.id.lin_check);
        // Picks a code guaranteed to differ from the server's: if the real code is 111111 the test
        // sends 222222, otherwise 111111.
        type(a, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        click(a, R.id.bt_go);
        waitToast("验证码错误");

        type(a, R.id.et_code, code);
        click(a, R.id.bt_go);
        // A new account has no devices, so a successful register finishes this screen and opens
        // ActivityBinding with the token cached.
        waitFor(a::isFinishing);
        assertEquals(ActivityBinding.class, next(a).getClass());
        assertEquals("13800000010", UserCache.getPhone());
        assertFalse(UserCache.getToken().isEmpty());
    }

    @Test
    public void logInShowsTheServersRefusal() {
        // One device is bound, so a successful login should lead to MainActivity instead of
        // binding.
        registered("13800000020", "KKB100001");
        Activity a = start(ActivityLogin.class);
        assertEquals("13800000020", text(a, R.id.et_phone));
        type(a, R.id.et_pwd, "wrong12");
        click(a, R.id.bt_go);
        waitToast("手机号或密码错误");
        // A refused login keeps the form open for a retry.
        assertFalse(a.isFinishing());

        type(a, R.id.et_pwd, PASS);
        click(a, R.id.bt_go);
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class, next(a).getClass());
        assertTrue(UserCache.getBind() > 0);
    }

    /**
     * Opens the region picker, checks that its rows read exactly as given, taps the chosen row and
     * expects the dialog to close. Row texts use two spaces, while the chosen label uses one.
     */
    private void pickRegion(Activity a, int row, String... rows) {
        click(a, R.id.regionlin);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The first tap can bring up a loading dialog without the region list. In that case the
        // helper waits for it to close and taps again, so the latest dialog is the picker.
        if (loading.findViewById(R.id.scroll_lin) == null) {
            waitFor(() -> !loading.isShowing());
            click(a, R.id.regionlin);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ViewGroup list = d.findViewById(R.id.scroll_lin);
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
        click(list.getChildAt(row));
        assertFalse(d.isShowing());
    }

    @Test
    public void regionPickerSetsTheRegionAndItsPhoneRule() {
        Activity a = start(ActivityLogin.class);
        click(a, R.id.lin_register);
        type(a, R.id.et_phone, "13800000030");
        // Choosing row 1 sets the label, stores the dialling code as the view's tag and clears the
        // typed phone.
        pickRegion(a, 1, "CN  +86", "HK  +852");
        assertEquals("HK +852", text(a, R.id.regionname));
        assertEquals("+852", a.findViewById(R.id.regionname).getTag());
        assertEquals("", text(a, R.id.et_phone));
        type(a, R.id.et_phone, "13800000030");
        // Under the +852 rule the 11-digit number is refused, while the 8-digit one is accepted.
        click(a, R.id.tv_send);
        assertEquals(a.getString(R.string.pleaseinputnumber), toast());
        type(a, R.id.et_phone, "61230030");
        sendCode(a);
        assertTrue(server.lastCode("61230030").matches("\\d{6}"));

        click(a, R.id.lin_login);
        click(a, R.id.tv_findpwd);
        Activity f = next(a);
        pickRegion(f, 1, "CN  +86", "HK  +852");
        assertEquals("HK +852", text(f, R.id.regionname));
        type(f, R.id.et_phone, "61230030");
        // Captures what is printed to System.out while the code is sent. The finally block
        // restores the old stream even if sendCode fails.
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(sms, true));
        try {
            sendCode(f);
        } finally {
            System.setOut(out);
        }
        assertTrue(sms.toString().contains("SMS code for +852 61230030"));
    }

    @Test
    public void sendCodeCountsDownUntilResumedOrOver() {
        // Built through a controller, not start, so the test can later call pause and resume;
        // settle then lets startup requests return.
        ActivityController<ActivityLogin> c = Robolectric.buildActivity(ActivityLogin.class).setup();
        settle();
        Activity a = c.get();
        String label = text(a, R.id.tv_send);
        click(a, R.id.lin_register);
        type(a, R.id.et_phone, "13800000040");
        sendCode(a);
        String first = text(a, R.id.tv_send);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Strips the trailing "s" and compares numbers: a first label of "60s" must have dropped,
        // for example to "57s", after three idle seconds.
        assertTrue(Integer.parseInt(text(a, R.id.tv_send).replace("s", "")) < Integer.parseInt(first.replace("s", "")));
        // Pausing and resuming resets the button to enabled with its original label.
        c.pause().resume();
        assertTrue(a.findViewById(R.id.tv_send).isEnabled());
        assertEquals(label, text(a, R.id.tv_send));

        sendCode(a);
        // Sixty idle seconds are enough for the countdown to run out and restore the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(a.findViewById(R.id.tv_send).isEnabled());
        assertEquals(label, text(a, R.id.tv_send));
    }

    @Test
    public void agreementOpensOnceForATap() {
        Activity a = start(ActivityLogin.class);
        click(a, R.id.lin_register);
        click(a, R.id.tv_agreement);
        // click idles a second before tapping, but this second tap comes at once. The tap debounce
        // drops it, so only one intent is queued.
        a.findViewById(R.id.tv_agreement).performClick();
        Intent first = shadowOf(a).getNextStartedActivity();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(ActivityAgreement.class.getName(), first.getComponent().getClassName());
        Activity g = start(ActivityAgreement.class, first);
        assertEquals(g.getString(R.string.agreement_text), text(g, R.id.tv_agreement));
        assertTrue(text(g, R.id.tv_agreement).length() > 100);
    }

    @Test
    public void resetPasswordThenLogIn() {
        // No devices are bound, so the final login leads to ActivityBinding.
        registered("13800000050");
        Activity a = start(ActivityLogin.class);
        click(a, R.id.tv_findpwd);
        Activity f = next(a);
        assertEquals(ActivityFindPwd.class, f.getClass());
        type(f, R.id.et_phone, "13800000050");
        sendCode(f);
        type(f, R.id.et_code, server.lastCode("13800000050"));
        type(f, R.id.et_pwd, "newpass1");
        type(f, R.id.et_pwd2, "newpass2");
        click(f, R.id.bt_find);
        // Mismatched passwords are refused locally, and the screen stays open.
        assertEquals(f.getString(R.string.pass2err), toast());
        assertFalse(f.isFinishing());

        type(f, R.id.et_pwd2, "newpass1");
        click(f, R.id.bt_find);
        waitFor(f::isFinishing);
        assertEquals(f.getString(R.string.findpwdyes), toast());

        // The login screen a is still open under the reset screen, so the new password is typed
        // there.
        type(a, R.id.et_pwd, "newpass1");
        click(a, R.id.bt_go);
        waitFor(a::isFinishing);
        assertEquals(ActivityBinding.class, next(a).getClass());
    }
}
