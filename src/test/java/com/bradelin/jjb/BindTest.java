/*
 * Covers binding a device by QR code: the binding screen, the scanner it starts, the bind-request
 * screen, and the refresh that sends a user with devices on to MainActivity. Scan results are
 * injected by calling onScanQRCodeSuccess directly or, for the album path, by answering the
 * scanner's pick intent with a file uri. That uri is served by Gallery, registered under the
 * "media" authority. Refusals show as an alert read through alert, which DeviceTest also uses.
 * Pull-to-refresh is played by calling SwipeRefreshLayout's private listener.
 */
package com.bradelin.jjb;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.ui.other.WelcomeActivity;
import com.bradelin.jjb.ui.setting.ActivityBindRequest;
import com.bradelin.jjb.ui.setting.ActivityBinding;
import com.bradelin.jjb.unit.QRCodeUtil;
import com.bradelin.jjb.zxing.ActivityScan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindTest extends AppTest {

    @Test
    public void bindScannedDeviceThenRefreshOpensMain() throws Exception {
        signedIn("13800001701");
        MainActivity main = SettingPagesTest.settings();
        click(main, R.id.lin_add);
        ActivityBinding binding = (ActivityBinding) next(main);
        // With no device bound yet, a refresh leaves the binding screen open.
        refresh(binding);
        assertFalse(binding.isFinishing());

        ActivityScan scan = scanner(binding);
        // Passing the code straight to the success callback skips camera decoding.
        scan.onScanQRCodeSuccess("KKB100002");
        waitFor(scan::isFinishing);
        Activity request = next(scan);
        assertEquals(ActivityBindRequest.class, request.getClass());
        assertEquals("KKB100002", text(request, R.id.tv_code));
        click(request, R.id.bt_bind);
        waitFor(request::isFinishing);
        assertEquals(request.getString(R.string.bind_success), toast());

        // Now that a device is bound, the refresh finishes the screen and starts MainActivity.
        refresh(binding);
        waitFor(binding::isFinishing);
        assertEquals(MainActivity.class, next(binding).getClass());
        assertEquals(5, UserCache.getBind());
    }

    @Test
    public void scannerRefusesUnknownAndTakenCodes() throws Exception {
        // The last signedIn leaves 13800001703 in UserCache. KKB100001 is therefore the user's own
        // device and KKB100004 belongs to someone else.
        signedIn("13800001702", "KKB100004");
        signedIn("13800001703", "KKB100001");
        MainActivity main = SettingPagesTest.settings();
        click(main, R.id.lin_add);
        ActivityBinding binding = (ActivityBinding) next(main);
        String[] codes = {"KKB999999", "KKB100004", "KKB100001"};
        // Paired by index: the unknown code gives notminecode, another user's device gives
        // bindingothers, and the user's own gives bindingself.
        int[] tips = {R.string.notminecode, R.string.bindingothers, R.string.bindingself};
        for (int i = 0; i < codes.length; i++) {
            ActivityScan scan = scanner(binding);
            scan.onScanQRCodeSuccess(codes[i]);
            assertEquals(scan.getString(tips[i]), alert());
            // Confirming the alert finishes the scanner, so each round opens a fresh one.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_pos));
            assertTrue(scan.isFinishing());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPictureIsDecoded() throws Exception {
        signedIn("13800001704");
        // A signed-in user without devices is routed from the welcome screen to ActivityBinding.
        ActivityBinding binding = (ActivityBinding) next(start(WelcomeActivity.class));
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityScan scan = scanner(binding);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.top_right).getVisibility());
        // A plain white picture holds no QR code, so decoding fails and an alert is shown.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pick(scan, blank);
        assertEquals("不是矿机编号", alert());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_pos));
        assertTrue(scan.isFinishing());

        scan = scanner(binding);
        // A picture that encodes the code leads to the request screen, as a live scan does.
        pick(scan, QRCodeUtil.Create2DCode("KKB100002"));
        waitFor(scan::isFinishing);
        Activity request = next(scan);
        assertEquals(ActivityBindRequest.class, request.getClass());
        assertEquals("KKB100002", text(request, R.id.tv_code));
    }

    /** Taps the album button and plays the gallery: the picture is saved and handed back as a file uri. */
    private static void pick(ActivityScan scan, Bitmap picture) throws Exception {
        click(scan, R.id.top_right);
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The nanoTime suffix gives each picked file its own name in the cache directory.
        File file = new File(scan.getCacheDir(), "picked" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the result is delivered, so the scanner's media query can find the file.
        Gallery.path = file.getPath();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The device's media store holding one picture (row id 7). */
    public static class Gallery extends ContentProvider {
        /**
         * Shared between pick and query; it holds the file of the latest pick.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA});
            // With a selection, a row matches when the first argument equals path; without one, it
            // matches when the uri ends in "7". Otherwise the cursor comes back empty.
            if (selection != null ? path.equals(args[0]) : uri.getLastPathSegment().equals("7")) {
                c.addRow(new Object[]{7, path});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The text of the alert dialog once it shows. */
    static String alert() {
        // Waits for a showing dialog that has alert_msg, so a loading dialog without that view
        // does not count.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.alert_msg) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg)).getText().toString();
    }

    private static ActivityScan scanner(ActivityBinding binding) {
        // Permissions are granted before each tap on bt_scan. The cast fails if the started screen
        // is not ActivityScan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(binding, R.id.bt_scan);
        return (ActivityScan) next(binding);
    }

    /** Pulls the binding screen down: the SwipeRefreshLayout calls its listener. */
    private static void refresh(ActivityBinding binding) throws Exception {
        // getDeclaredField throws if the field is absent, which fails the test instead of skipping
        // the refresh.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(binding.findViewById(R.id.swipe))).onRefresh();
        // Lets the refresh request return before the caller checks the screen.
        settle();
    }
}
