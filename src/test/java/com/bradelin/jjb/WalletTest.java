/*
 * Drives the wallet tab of MainActivity under Robolectric. It covers coin balances and their
 * history, withdrawals, held devices and contracts, turning a contract out by scanning another
 * user's QR code and recycling it, and the contract admin page with its profit screens. Each test
 * signs users in, then walks screens by tapping list rows found by their text and views found by
 * id. It checks the texts shown and the toasts, and it checks through api calls what the server
 * holds afterwards. The fields main, token and otherToken are set by helpers or tests and read
 * later in the same test.
 */
package com.bradelin.jjb;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.bean.WalletBalanceDetailed;
import com.bradelin.jjb.ui.wallet.ActivityWalletAdminProfit;
import com.bradelin.jjb.ui.wallet.ActivityWalletBalanceDetailed;
import com.bradelin.jjb.zxing.ActivityScan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet tab. */
public class WalletTest extends AppTest {
    /**
     * Permission the contract details screen asks for, with request code 1000, before it opens the
     * scanner; the tests hand it back through onRequestPermissionsResult themselves.
     */
    private static final String CAMERA = "android.permission.CAMERA";
    /**
     * Set by wallet(); walletTab(), coin(), contract() and recycleScreen() read it, so wallet()
     * must have run earlier in the same test.
     */
    private MainActivity main;
    /**
     * Kept so that held() can ask the server about each side after a transfer or a recycle.
     */
    private String token, otherToken;

    @Test
    public void coinBalanceAndHistory() {
        signedIn("13800110001", "KKB100001");
        ListView coins = wallet(0).findViewById(R.id.balance_listview);
        // One row per coin; tap() then picks the LKL row by its text, not by its index.
        assertEquals(5, coins.getChildCount());
        tap(coins, "LKL");
        Activity balance = next(main);
        assertEquals("1125", text(balance, R.id.tv_balance));
        assertEquals("LKL", text(balance, R.id.tv_balancesyl));
        assertEquals("≈￥585", text(balance, R.id.tv_cny));
        click(balance, R.id.top_right);
        ListView history = next(balance).findViewById(R.id.listview);
        assertEquals(1, history.getChildCount());
        // The only history row is the mining profit of 1125, the whole balance, so nothing else
        // has moved for this user.
        assertEquals(List.of(balance.getString(R.string.miningprofit), "1125"), texts(history.getChildAt(0), R.id.tv_type, R.id.tv_num));
        // Started on its own with nothing passed in, the detail screen is still expected to stay
        // open.
        assertFalse(start(ActivityWalletBalanceDetailed.class).isFinishing());
    }

    @Test
    public void withdrawLowersBalanceAndAddsHistoryRow() {
        // A phone number used by no other test here, so the balance starts at the same 1125 seen
        // in coinBalanceAndHistory.
        String phone = "13800120001";
        signedIn(phone, "KKB100001");
        Activity balance = coin("LKL");
        click(balance, R.id.lin_cash);
        Activity cash = next(balance);
        assertEquals("余额:1125 LKL", text(cash, R.id.tv_balance));
        click(cash, R.id.tv_send);
        // The disabled send button is what the test waits on before reading the code the server
        // recorded for this phone.
        waitFor(() -> !cash.findViewById(R.id.tv_send).isEnabled());
        type(cash, R.id.et_num, "100");
        type(cash, R.id.et_code, server.lastCode(phone));
        click(cash, R.id.tv_confirm);
        waitFor(cash::isFinishing);
        assertEquals("提现成功", toast());
        // Resuming the balance screen by hand is what the test relies on to refresh it; the wait
        // polls until 1125 - 100 = 1025 shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(balance);
        waitFor(() -> "1025".equals(text(balance, R.id.tv_balance)));
        click(balance, R.id.top_right);
        ListView history = next(balance).findViewById(R.id.listview);
        // The withdrawal row comes first, above the mining row: 100 asked for, 99.998 paid out
        // (100 less the 0.002 the refusal cases name as the minimum), still pending.
        assertEquals(2, history.getChildCount());
        assertEquals(List.of(cash.getString(R.string.drawout), "100", "99.998", cash.getString(R.string.order_pending)),
                texts(history.getChildAt(0), R.id.tv_type, R.id.tv_num, R.id.tv_num2, R.id.tv_state));
        // A withdrawal's order number carries the TX prefix.
        assertTrue(texts(history.getChildAt(0), R.id.tv_number).get(0).contains("TX"));
        // the row is used again for a withdrawal without an order number
        ((WalletBalanceDetailed.ResultBean) history.getAdapter().getItem(0)).setTxno("0");
        // The old child is passed as convertView so the adapter refills that same row; a txno of
        // "0" must then clear the number field, not keep the previous TX number.
        View reused = history.getAdapter().getView(0, history.getChildAt(0), history);
        assertEquals(List.of(""), texts(reused, R.id.tv_number));
    }

    @Test
    public void withdrawRefusals() {
        String phone = "13800120002";
        signedIn(phone, "KKB100001");
        Activity bch = coin("BCH");
        click(bch, R.id.lin_cash);
        // BCH has no withdrawal, so the cash button only shows a toast and starts nothing.
        assertEquals("当前币种暂未开放提现功能", toast());
        assertNull(shadowOf(bch).getNextStartedActivity());
        // main still shows the wallet page that coin() opened, so the LKL row is tapped there
        // directly.
        tap(main.findViewById(R.id.balance_listview), "LKL");
        Activity balance = next(main);
        click(balance, R.id.lin_cash);
        Activity cash = next(balance);
        click(cash, R.id.tv_send);
        waitFor(() -> !cash.findViewById(R.id.tv_send).isEnabled());
        // Whatever six digits the server sent, this picks a different six-digit code.
        String wrong = server.lastCode(phone).equals("123456") ? "654321" : "123456";
        // the server would answer the code-less ones with its wrong-code message
        String[][] cases = {{"", "", "请输入提现金额"}, {".", "", "请输入提现金额"}, {"0.002", "", "提现金额必须大于0.002个LKL"},
                {"1125.1", "", "账号余额不足"}, {"100", "12345", "请输入6位数的验证码"}, {"100", wrong, "验证码错误"}};
        for (String[] c : cases) {
            // Both fields are typed on every pass, so input from an earlier case never carries
            // over.
            type(cash, R.id.et_num, c[0]);
            type(cash, R.id.et_code, c[1]);
            click(cash, R.id.tv_confirm);
            settle();
            // The toast is polled rather than read once, since the wrong-code case only fails
            // after the server answers.
            waitFor(() -> c[2].equals(toast()));
        }
        // No refusal closed the cash screen.
        assertFalse(cash.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(balance);
        settle();
        // After a resume the balance still reads 1125, so no refused attempt was recorded.
        assertEquals("1125", text(balance, R.id.tv_balance));
    }

    @Test
    public void heldDevicesAndContracts() {
        signedIn("13800130001", "KKB100001");
        Activity details = contract("KKB100001-02");
        // Header of contract -02: device code, the coins it mines, running state, yesterday's and
        // total yuan.
        assertEquals(List.of("KKB100001", "LKL,BTC", details.getString(R.string.running), "¥ 5.17", "¥ 155.18"),
                texts(details.getWindow().getDecorView(), R.id.tv_code, R.id.tv_type, R.id.tv_state, R.id.tv_yester, R.id.tv_history));
        ListView pays = details.findViewById(R.id.listview);
        assertEquals(2, pays.getChildCount());
        // 281.25 is the 1125 LKL mined, shared over the device's 4 contracts: 1125 / 4 = 281.25.
        // Rows are found by coin text, so their order does not matter.
        assertEquals(List.of("LKL", "281.25LKL"), texts(row(pays, "LKL"), R.id.tv_code, R.id.tv_num));
        assertEquals(List.of("BTC", "0.00013125BTC"), texts(row(pays, "BTC"), R.id.tv_code, R.id.tv_num));
    }

    @Test
    public void transferContract() {
        String other = "13800140002";
        otherToken = signedIn(other);
        token = signedIn("13800140001", "KKB100001");
        Activity details = contract("KKB100001-01");
        // qr(other) is the other user's QR text as the server issues it; scanning it fills the
        // turn-out screen with that phone and the contract.
        Activity turnOut = scanned(details, qr(other));
        assertEquals(other, text(turnOut, R.id.tv_phone));
        assertEquals("KKB100001-01", text(turnOut, R.id.tv_code));
        click(turnOut, R.id.bt_go);
        waitFor(turnOut::isFinishing);
        assertEquals(turnOut.getString(R.string.successto), toast());
        // A successful turn-out also closes the details screen, but not MainActivity beneath it.
        assertTrue(details.isFinishing());
        assertFalse(main.isFinishing());
        // The server side of the transfer: the contract left my list and is in the other user's.
        assertFalse(held(token).contains("KKB100001-01"));
        assertTrue(held(otherToken).contains("KKB100001-01"));
    }

    @Test
    public void transferRefusals() {
        String me = "13800140003";
        signedIn("13800140004");
        token = signedIn(me, "KKB100001");
        Activity details = contract("KKB100001-01");
        click(details, R.id.top_right);
        // A denied camera request must not open the scanner; it only shows the settings hint.
        details.onRequestPermissionsResult(1000, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(details.getString(R.string.phonesettmsg), toast());
        // the system's permission screen was the last one opened, not the scanner
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(details).getNextStartedActivity().getAction());
        // scan() grants the permission and opens the scanner, used here for text that is no user's
        // QR code.
        ActivityScan scan = scan(details);
        scan.onScanQRCodeSuccess("JJBUNOSUCHUSER");
        settle();
        // This refusal comes as a dialog, not a toast, and the scanner starts nothing.
        assertEquals(scan.getString(R.string.noncodes), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alert_msg).get(0));
        assertNull(shadowOf(scan).getNextStartedActivity());
        // My own QR code still reaches the turn-out screen; the refusal only comes when bt_go is
        // pressed.
        Activity turnOut = scanned(details, qr(me));
        click(turnOut, R.id.bt_go);
        settle();
        assertEquals(turnOut.getString(R.string.metome), toast());
        assertFalse(turnOut.isFinishing());
        // The refused self-transfer left the contract with me.
        assertTrue(held(token).contains("KKB100001-01"));
    }

    @Test
    public void recycleBringsContractBackAndShowsTurnoutTab() {
        Activity recycle = recycleScreen("13800150001", "13800150002");
        // the tabs are moved off the turn-out page, so that the "recycle" event must bring it back
        click(main, R.id.lin_1);
        click(walletTab(0));
        click(recycle, R.id.number_send);
        // The code is only read once the disabled send button shows the request went out.
        waitFor(() -> !recycle.findViewById(R.id.number_send).isEnabled());
        type(recycle, R.id.et_code, server.lastCode("13800150001"));
        click(recycle, R.id.tv_confirmRecycling);
        waitFor(recycle::isFinishing);
        assertEquals(recycle.getString(R.string.recycle_success), toast());
        // Both the main pager and the wallet's inner pager must be back on index 2, the page
        // wallet(2) opens for the turn-out list.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_news_list)).getCurrentItem());
        // The recycle moved the contract back from the other user to me.
        assertTrue(held(token).contains("KKB100001-01"));
        assertFalse(held(otherToken).contains("KKB100001-01"));
    }

    @Test
    public void recycleRefusals() {
        Activity recycle = recycleScreen("13800150003", "13800150004");
        // With no code typed the screen refuses before asking the server for anything.
        click(recycle, R.id.tv_confirmRecycling);
        assertEquals(recycle.getString(R.string.hint_input_code), toast());
        click(recycle, R.id.number_send);
        waitFor(() -> !recycle.findViewById(R.id.number_send).isEnabled());
        // A six-digit code sure to differ from the one the server sent.
        type(recycle, R.id.et_code, server.lastCode("13800150003").equals("123456") ? "654321" : "123456");
        click(recycle, R.id.tv_confirmRecycling);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(recycle.isFinishing());
        // The failed recycle left the contract with the other user.
        assertTrue(held(otherToken).contains("KKB100001-01"));
    }

    @Test
    public void contractAdminAndProfit() {
        String me = "13800160001", other = "13800160002";
        signedIn(other);
        token = signedIn(me, "KKB100001");
        api("hpContractOutPut", "token", token, "ccode", "KKB100001-01", "outphone", other);
        api("hpContractOutPut", "token", token, "ccode", "KKB100001-02", "outphone", other);
        api("hpSendMsg", "phone", me, "action", "0", "area_code", "0");
        api("hpReconContractOutPut", "token", token, "ccode", "KKB100001-02", "outphone", other, "msgcode", server.lastCode(me));
        View admin = wallet(3);
        // Three contracts held, so the profits shown are three contracts' worth.
        assertEquals(List.of("3", "¥ 15.52", "¥ 465.53"), texts(admin, R.id.tv_num, R.id.tv_yesterday, R.id.tv_total));
        ListView txs = admin.findViewById(R.id.admin_listview);
        assertEquals(3, txs.getChildCount());
        String out = main.getString(R.string.turnout), back = main.getString(R.string.recycle);
        // Newest first: the recycle of -02, then its turn-out, then the turn-out of -01.
        assertEquals(List.of("KKB100001-02", back), texts(txs.getChildAt(0), R.id.tv_code, R.id.tv_state));
        assertEquals(List.of("KKB100001-02", out), texts(txs.getChildAt(1), R.id.tv_code, R.id.tv_state));
        assertEquals(List.of("KKB100001-01", out), texts(txs.getChildAt(2), R.id.tv_code, R.id.tv_state));

        click(admin.findViewById(R.id.tv_add));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // The dialog shows the same QR text the server gives for my phone, and it draws an image
        // for it.
        assertEquals(qr(me), texts(qr.getWindow().getDecorView(), R.id.qrcode_text).get(0));
        assertNotNull(((ImageView) qr.findViewById(R.id.qrcode_img)).getDrawable());
        qr.dismiss();

        click(admin.findViewById(R.id.lin_yesterday));
        Activity profit = next(main);
        ListView coins = profit.findViewById(R.id.listview);
        assertEquals(5, coins.getChildCount());
        // Yesterday's LKL for three contracts. The total below is 843.75 = 3 × 281.25, the
        // per-contract total from heldDevicesAndContracts, which is also 30 × 28.125.
        assertEquals(List.of("28.125"), texts(row(coins, "LKL"), R.id.item_number));
        // The second radio button switches the same list to totals.
        click(profit, R.id.profitradio2);
        settle();
        assertEquals(List.of("843.75"), texts(row(coins, "LKL"), R.id.item_number));
        // Opened from lin_total, the profit screen starts on the totals.
        click(admin.findViewById(R.id.lin_total));
        assertEquals(List.of("843.75"), texts(row(next(main).findViewById(R.id.listview), "LKL"), R.id.item_number));
        // Started with nothing passed in, the profit screen shows yesterday's figure.
        assertEquals(List.of("28.125"), texts(row(start(ActivityWalletAdminProfit.class).findViewById(R.id.listview), "LKL"), R.id.item_number));
    }

    /** MainActivity on the wallet tab, the wallet on the given page (picked on the tab strip); gives that page. */
    private View wallet(int page) {
        // Starts a new MainActivity on every call, so main is replaced and screens from an earlier
        // call are not reused.
        main = start(MainActivity.class);
        click(main, R.id.lin_3);
        click(walletTab(page));
        ViewPager pager = main.findViewById(R.id.vp_news_list);
        // Fails at once if clicking the tab did not move the inner pager.
        assertEquals(page, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    private View walletTab(int page) {
        // The tab strip's first child holds one view per tab, so page is both the tab's index and
        // the pager's.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(page);
    }

    private Activity coin(String symbol) {
        tap(wallet(0).findViewById(R.id.balance_listview), symbol);
        return next(main);
    }

    /** Held devices, then KKB100001's contracts, then the details of one of them. */
    private Activity contract(String ccode) {
        ListView devices = wallet(1).findViewById(R.id.hold_listview);
        // The holdings row must read the hold_count text filled with 4 before its contracts are
        // opened.
        assertEquals(List.of(main.getString(R.string.hold_count, "4")), texts(row(devices, "KKB100001"), R.id.tv_count));
        tap(devices, "KKB100001");
        Activity holdList = next(main);
        ListView contracts = holdList.findViewById(R.id.listview);
        assertEquals(4, contracts.getChildCount());
        tap(contracts, ccode);
        return next(holdList);
    }

    /** The scanner, opened from the contract's details once the camera is allowed. */
    private ActivityScan scan(Activity details) {
        click(details, R.id.top_right);
        // Checks the request was made with code 1000 for the camera. It then grants the permission
        // in the shadow application and delivers the granted result itself, as the test never gets
        // it back on its own.
        assertEquals(1000, shadowOf(details).getLastRequestedPermission().requestCode);
        assertEquals(CAMERA, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        details.onRequestPermissionsResult(1000, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        return (ActivityScan) next(details);
    }

    /** The camera reads the text; the scanner opens the turn-out screen. */
    private Activity scanned(Activity details, String text) {
        ActivityScan scan = scan(details);
        // settle() lets the scanner's handling run, including any server call, before the next
        // started activity is read.
        scan.onScanQRCodeSuccess(text);
        settle();
        return next(scan);
    }

    /** Me holding KKB100001 and having turned out KKB100001-01 to the other: the turn-out tab, the device, the contract's recycle screen. */
    private Activity recycleScreen(String me, String other) {
        otherToken = signedIn(other);
        token = signedIn(me, "KKB100001");
        // The turn-out is made through the API, so the recycle screen is reached without the
        // scanner.
        api("hpContractOutPut", "token", token, "ccode", "KKB100001-01", "outphone", other);
        tap(wallet(2).findViewById(R.id.hold_listview), "KKB100001");
        Activity turnedOut = next(main);
        click(row(turnedOut.findViewById(R.id.list_holp), "KKB100001-01"));
        Activity recycle = next(turnedOut);
        assertEquals(List.of(other, "KKB100001-01"), texts(recycle.getWindow().getDecorView(), R.id.tv_phone, R.id.tv_code));
        return recycle;
    }

    private String qr(String phone) {
        // The QR text for a phone, read from result.qrcode of the server's answer.
        return api("hpMakeQrCode", "phone", phone).getAsJsonObject("result").get("qrcode").getAsString();
    }

    /** The contracts of KKB100001 that the token's user holds, as the server lists them. */
    private String held(String t) {
        // The whole answer as text, so contains() matches a contract code anywhere in it.
        return api("hpContractList", "token", t, "code", "KKB100001").toString();
    }

    /**
     * Depth-first, v's own text before its children's; a View that is neither a TextView nor a
     * ViewGroup gives an empty list.
     */
    private static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) {
            l.add(((TextView) v).getText().toString());
        }
        // The instanceof test in the loop condition stops the loop at once for views that are not
        // groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return l;
    }

    private static List<String> texts(View v, int... ids) {
        List<String> l = new ArrayList<>();
        for (int id : ids) {
            // A missing id or a view that is not a TextView throws here instead of being skipped.
            l.add(((TextView) v.findViewById(id)).getText().toString());
        }
        return l;
    }

    /** The row of the list that shows the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void tap(ListView list, String text) {
        View row = row(list, text);
        // Advances the main looper's clock a second and runs what falls due before the row's
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The child is mapped back to its adapter position, which the item click and its id need.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Runs the tasks the click posted, so the next screen has been started when the caller
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
