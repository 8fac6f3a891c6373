/*
 * Exercises the settings pages reached from MainActivity's settings tab. It checks the QR code
 * dialog against the code the server issues, and the shop web page's loading dialog, error view,
 * retry and signed URL. It also checks the asset calculator, including a reply without a list, the
 * toast for an unknown session, and the help and notice lists opening their detail pages. Each
 * page is reached by clicking through the app and taking the activity it started.
 */
package com.bradelin.jjb;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.ui.setting.ActivityCalculator;
import com.bradelin.jjb.ui.setting.ActivityHtml;
import com.bradelin.jjb.ui.setting.ActivityMessageDetails;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static com.bradelin.jjb.DeviceTest.cells;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SettingPagesTest extends AppTest {

    /** MainActivity on its settings tab. */
    static MainActivity settings() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.lin_4);
        return main;
    }

    @Test
    public void myQrCodeFromSettingsAndBinding() {
        String phone = "13800001901";
        signedIn(phone);
        // The expected code is asked of the server API for the same phone, so the dialog is
        // compared with what the server issues.
        String code = api("hpMakeQrCode", "phone", phone).getAsJsonObject("result").get("qrcode").getAsString();
        MainActivity main = settings();
        click(main, R.id.lin_qrcode);
        assertEquals(code, qrDialog());
        // The first dialog is dismissed so that qrDialog cannot be satisfied by it and must find
        // the dialog opened from the binding page.
        ShadowDialog.getLatestDialog().dismiss();
        click(main, R.id.lin_add);
        Activity binding = next(main);
        click(binding, R.id.bt_qrcode);
        assertEquals(code, qrDialog());
    }

    @Test
    public void shopPageLoadsHashedAddressAndRetriesAfterError() throws Exception {
        String phone = "13800002001";
        signedIn(phone);
        MainActivity main = settings();
        click(main, R.id.lin_add);
        Activity binding = next(main);
        click(binding, R.id.lin_html);
        Activity html = next(binding);
        assertEquals(ActivityHtml.class, html.getClass());
        assertEquals(html.getString(R.string.app_name), text(html, R.id.top_title));
        WebView web = html.findViewById(R.id.wv_webview);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The client's callbacks are invoked by hand here to play out the page life cycle.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, null, null);
        // The first page start shows a dialog.
        Dialog redirected = ShadowDialog.getLatestDialog();
        client.onPageStarted(web, null, null);
        // A second start, as on a redirect, must leave that earlier dialog closed.
        assertFalse(redirected.isShowing());
        // An error followed by the finish callback must show the error view and hide the web view.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", null);
        client.onPageFinished(web, null);
        assertEquals(View.VISIBLE, html.findViewById(R.id.error_btn_error_lin).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        click(html, R.id.error_error_txt);
        // Clicking the error text reloads the page, and the shadow reports the URL that reload
        // asked for.
        String url = shadowOf(web).getLastLoadedUrl();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        Uri uri = Uri.parse(url);
        // The base address is compared up to the first '?', and the query is checked field by
        // field below.
        assertEquals("http://shop.example/home/index/buy_jjb2", url.substring(0, url.indexOf('?')));
        assertEquals(phone, uri.getQueryParameter("phone"));
        // The hash is the SHA-256 of phone, number and time in that order, followed by a fixed
        // suffix.
        String signed = phone + uri.getQueryParameter("number") + uri.getQueryParameter("time") + "HASH_SALT_PLACEHOLDER";
        byte[] sha = MessageDigest.getInstance("SHA-256").digest(signed.getBytes(StandardCharsets.UTF_8));
        // The format "%064x" keeps leading zeros that BigInteger drops. A digest starting with
        // byte 0x0a gives "0a…" rather than "a…", matching a 64-digit hex string.
        assertEquals(String.format("%064x", new BigInteger(1, sha)), uri.getQueryParameter("hash"));
        assertEquals(View.GONE, html.findViewById(R.id.error_btn_error_lin).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        // The page is opened directly, without the data the binding page passes, and must show the
        // error view straight away.
        Activity noAddress = start(ActivityHtml.class);
        assertEquals(View.VISIBLE, noAddress.findViewById(R.id.error_btn_error_lin).getVisibility());
    }

    @Test
    public void calculatorShowsAssetsAndTotal() throws IOException {
        signedIn("13800002101", "KKB100001");
        MainActivity main = settings();
        click(main, R.id.my_calculator);
        Activity calc = next(main);
        assertEquals(ActivityCalculator.class, calc.getClass());
        // The total is the sum of the row values: LKL 1125 × 0.52 = 585 plus BTC 0.000525 × 68000
        // = 35.7 gives 620.7, so the other three rows add nothing.
        assertEquals("620.7", text(calc, R.id.totalcny));
        ListView rows = calc.findViewById(R.id.listview);
        assertEquals(5, rows.getChildCount());
        assertEquals("LKL 1125 0.52 585", cells(rows, 0, R.id.item_name, R.id.item_number, R.id.item_price, R.id.item_cny));
        assertEquals("BTC 0.000525 68000 35.7", cells(rows, 1, R.id.item_name, R.id.item_number, R.id.item_price, R.id.item_cny));

        // a server that answers without a list
        int port = server.port();
        server.stop();
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        empty.createContext("/", ex -> {
            // This body has errno "0" and a total but no list field.
            byte[] body = "{\"errno\":\"0\",\"err_msg\":\"\",\"totalCny\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        try {
            // Resuming the page makes it request again. That reply must raise the app_null toast
            // and leave the list with no rows.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(calc);
            waitFor(() -> calc.getString(R.string.app_null).equals(toast()));
            waitFor(() -> rows.getChildCount() == 0);
        } finally {
            // Stopping in finally frees the port even when a wait fails.
            empty.stop(0);
        }
    }

    @Test
    public void pageShowsServerMessageForUnknownSession() {
        String phone = "13800002102";
        signedIn(phone, "KKB100001");
        MainActivity main = settings();
        // The cached session for this phone is replaced with one carrying "expired", so the next
        // page's request uses a session the server does not know.
        UserCache.save(phone, "expired", 1);
        click(main, R.id.my_calculator);
        next(main);
        // The toast shows the message text from the server.
        assertEquals("登录已失效，请重新登录", toast());
    }

    @Test
    public void helpTopicOpensItsText() {
        signedIn("13800002201", "KKB100001");
        MainActivity main = settings();
        click(main, R.id.lin_help);
        Activity help = next(main);
        ListView rows = help.findViewById(R.id.help_listview);
        assertEquals(3, rows.getChildCount());
        // The number column shows "2. " for the second row. The content column prefixes the
        // question with two ideographic spaces (U+3000), which the detail title below lacks.
        assertEquals("2. ", cells(rows, 1, R.id.tv_code));
        assertEquals("\u3000\u3000如何转出合约？", cells(rows, 1, R.id.tv_content));
        click(rows.getChildAt(1).findViewById(R.id.lin_item));
        Activity details = next(help);
        assertEquals(ActivityMessageDetails.class, details.getClass());
        assertEquals(details.getString(R.string.helpdetails), text(details, R.id.top_title));
        assertEquals("如何转出合约？", text(details, R.id.tv_title));
        assertEquals("在钱包的持有页打开合约详情，点击右上角扫描对方的二维码，确认即可转出。", text(details, R.id.tv_msg));
    }

    @Test
    public void noticeOpensItsTextAndImages() {
        signedIn("13800002301", "KKB100001");
        MainActivity main = settings();
        click(main, R.id.lin_msg);
        Activity notices = next(main);
        ListView rows = notices.findViewById(R.id.help_listview);
        assertEquals(2, rows.getChildCount());
        assertEquals("矿池维护通知", cells(rows, 0, R.id.tv_content));
        assertEquals("2024-05-02 10:00", cells(rows, 0, R.id.tv_time));
        click(rows.getChildAt(0).findViewById(R.id.lin_details));
        Activity details = next(notices);
        assertEquals(details.getString(R.string.msgdetails), text(details, R.id.top_title));
        assertEquals("矿池维护通知", text(details, R.id.tv_title));
        assertEquals("2024-05-02 10:00", text(details, R.id.tv_time));
        assertEquals("矿池将于5月3日凌晨2点至4点维护，期间收益照常计算。", text(details, R.id.tv_msg));
        ListView images = details.findViewById(R.id.listview);
        assertEquals(1, images.getChildCount());
        ImageView image = images.getChildAt(0).findViewById(R.id.iv_img);
        // The image loads asynchronously, so the test waits until Glide has set a bitmap drawable
        // on the view.
        waitFor(() -> image.getDrawable() instanceof GlideBitmapDrawable);
    }

    /**
     * Waits until the latest dialog is showing and contains qrcode_text, then returns that text.
     */
    private static String qrDialog() {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.qrcode_text) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.qrcode_text)).getText().toString();
    }
}
