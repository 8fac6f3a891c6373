/*
 * Checks the home page: MainActivity's device and contract counts, the progress ring, per-coin
 * power cards and the price list. It also covers the notice popup, the expired-session toast from
 * FragmentIndex, and Function.cleanZero. Server data is arranged with signedIn and api before the
 * screen starts, and waits poll until the grid and the list are filled and their icons loaded.
 * Icons are compared by drawing each drawable into an 8×8 bitmap and reading its centre pixel,
 * under native graphics mode.
 */
package com.bradelin.jjb;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.data.UserCache;
import com.bradelin.jjb.ui.index.FragmentIndex;
import com.bradelin.jjb.ui.setting.ActivityMessage;
import com.bradelin.jjb.unit.Function;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsDevicesRingPowerCardsAndPrices() {
        String token = signedIn("13800000701", "KKB100002", "KKB100003");
        // Switches the second device to BCHABC, so one card shows a coin with no power.
        api("hpChangeType", "token", token, "codenum", "KKB100003", "symbol", "BCHABC");
        MainActivity main = start(MainActivity.class);
        ViewGroup grid = main.findViewById(R.id.grid);
        ViewGroup list = main.findViewById(R.id.index_list);
        // Images load after the replies, so the wait needs four cards, five price rows and every
        // icon drawable set.
        waitFor(() -> grid.getChildCount() == 4 && list.getChildCount() == 5
                && images(grid).stream().allMatch(i -> i.getDrawable() != null)
                && images(list).stream().allMatch(i -> i.getDrawable() != null));

        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A showing dialog with alert_pos would be the update prompt.
            assertFalse("no update offered at the same version", d.isShowing() && d.findViewById(R.id.alert_pos) != null);
        }
        assertEquals("1", text(main, R.id.tv_minersyes));
        assertEquals("1", text(main, R.id.tv_minersno));
        assertEquals("6", text(main, R.id.tv_contract));
        assertEquals("4", text(main, R.id.tv_contractyes));
        assertEquals("2", text(main, R.id.tv_contractno));
        View ring = main.findViewById(R.id.circle_pro);
        // The ring's values are read from its private fields by name; renaming them makes getField
        // fail.
        assertEquals(50f, (float) ReflectionHelpers.getField(ring, "percent"), 0.01f);
        assertEquals("14.25", ReflectionHelpers.getField(ring, "centerText"));

        // Each card lists symbol, power, yes, no and price in the order of ids below. BTC has a
        // price row but no card.
        String[][] cards = {{"LKL", "30", "1", "0", "0.52"}, {"BCH", "13.5", "1", "0", "2300"},
                {"BCHSV", "13.5", "1", "0", "350"}, {"BCHABC", "0", "0", "1", "120"}};
        String[] symbols = {"LKL", "BTC", "BCH", "BCHSV", "BCHABC"};
        for (int i = 0; i < cards.length; i++) {
            View card = grid.getChildAt(i);
            int[] ids = {R.id.tv_syl, R.id.tv_power, R.id.tv_yes, R.id.tv_no, R.id.tv_cny};
            for (int k = 0; k < ids.length; k++) {
                assertEquals(cards[i][k], rowText(card, ids[k]));
            }
            // each card shows its own coin's icon, the one the price list shows for that coin
            int row = Arrays.asList(symbols).indexOf(cards[i][0]);
            assertEquals(color(images(list).get(row)), color(images(grid).get(i)));
        }
        // LKL and BTC icons differ, so the matches above are not one shared placeholder.
        assertNotEquals(color(images(list).get(0)), color(images(list).get(1)));

        View lkl = list.getChildAt(0);
        View btc = list.getChildAt(1);
        assertEquals("LKL", rowText(lkl, R.id.tv_syl));
        assertEquals("0.52", rowText(lkl, R.id.tv_price));
        assertEquals("1.25%", rowText(lkl, R.id.tv_price2));
        assertEquals("741", rowText(lkl, R.id.tv_value));
        assertEquals("1425", rowText(lkl, R.id.tv_value2));
        // A rise is coloured txtlv and a fall tv_red.
        assertEquals(main.getResources().getColor(R.color.txtlv), ((TextView) lkl.findViewById(R.id.tv_price2)).getCurrentTextColor());
        assertEquals("BTC", rowText(btc, R.id.tv_syl2));
        assertEquals("-0.83%", rowText(btc, R.id.tv_price2));
        assertEquals(main.getResources().getColor(R.color.tv_red), ((TextView) btc.findViewById(R.id.tv_price2)).getCurrentTextColor());
        assertEquals("0.00061875", rowText(btc, R.id.tv_value2));
    }

    @Test
    public void noticePopupShowsNewestNoticeAndOpensNotices() {
        signedIn("13800000702", "KKB100001");
        MainActivity main = start(MainActivity.class);
        // The popup shows on start without any tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View view = popup.getContentView();
        assertEquals("BCHABC 开放挖矿", ((TextView) view.findViewById(R.id.announce_title)).getText().toString());
        assertEquals("2024-05-06 09:30", ((TextView) view.findViewById(R.id.announce_date)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.announce_content)).getText().toString().startsWith("矿机现可选择挖 BCHABC"));

        click(view.findViewById(R.id.announce_details));
        // Tapping details closes the popup and starts ActivityMessage.
        assertFalse(popup.isShowing());
        Activity notices = next(main);
        assertEquals(ActivityMessage.class, notices.getClass());
        ViewGroup list = notices.findViewById(R.id.help_listview);
        // The notice list fills after a reply, so the test waits for two rows; the notice shown in
        // the popup is row 1.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("BCHABC 开放挖矿", rowText(list.getChildAt(1), R.id.tv_content));
    }

    @Test
    public void homeErrnoGoesToUser() {
        signedIn("13800000703", "KKB100001");
        // Replaces the cached token while the server account stays, so the home request is
        // refused.
        UserCache.save("13800000703", "expired", 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // FragmentIndex is hosted alone in a plain FragmentActivity; commitNow attaches it at
        // once, before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentIndex()).commitNow();
        waitFor(() -> toast() != null);
        assertEquals("登录已失效，请重新登录", toast());
    }

    @Test
    public void cleanZeroDropsOnlyTrailingDecimalZeros() {
        // Only zeros after a decimal point are dropped: "8.6800" becomes "8.68" and "8.0" becomes
        // "8", "2300" stays as it is, and null or "null" becomes "0".
        assertEquals("8.68", Function.cleanZero("8.6800"));
        assertEquals("8", Function.cleanZero("8.0"));
        assertEquals("2300", Function.cleanZero("2300"));
        assertEquals("0", Function.cleanZero(null));
        assertEquals("0", Function.cleanZero("null"));
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<ImageView> images(ViewGroup group) {
        List<ImageView> l = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Cards in the grid hold their icon in iv_syl and price rows hold it in iv_img; the
            // group's id decides which one to read.
            l.add(v.findViewById(group.getId() == R.id.grid ? R.id.iv_syl : R.id.iv_img));
        }
        return l;
    }

    /** The colour in the middle of the picture an image view shows. */
    private static int color(ImageView view) {
        // Draws the drawable scaled to 8×8 and reads pixel (4, 4), the centre.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Drawable d = view.getDrawable();
        d.setBounds(0, 0, 8, 8);
        d.draw(new Canvas(b));
        return b.getPixel(4, 4);
    }
}
