/*
 * Follows one bound device from the device list to its details and then to the coin-choice screen,
 * with a second user holding a share of its contract. The shared contract is arranged through the
 * server API before the app opens. Rows are read with cells, which HomeTest-style checks elsewhere
 * can reuse, and coins are changed by tapping their checkboxes. The coin screen's result is handed
 * to the details screen with receiveResult, and the test then waits for the details label to
 * change.
 */
package com.bradelin.jjb;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bradelin.jjb.base.MainActivity;
import com.bradelin.jjb.ui.setting.ActivityDeviceDetails;
import com.bradelin.jjb.ui.setting.ActivityDeviceNumber;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends AppTest {

    @Test
    public void boundDeviceShowsEarningsSharersAndChangesCoins() {
        String me = "13800001801", other = "13800001802";
        signedIn(other);
        // me signs in last, so its session is the one UserCache keeps.
        String token = signedIn(me, "KKB100001");
        // Moves the contract part KKB100001-01 to the other user, who then appears as a second
        // sharer.
        api("hpContractOutPut", "token", token, "ccode", "KKB100001-01", "outphone", other);
        MainActivity main = SettingPagesTest.settings();
        click(main, R.id.lin_list);
        Activity list = next(main);
        ListView rows = list.findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("KKB100001", cells(rows, 0, R.id.tv_code));

        shadowOf(rows).performItemClick(0);
        Activity details = next(list);
        assertEquals(ActivityDeviceDetails.class, details.getClass());
        assertEquals("¥ 20.69", text(details, R.id.tv_yester));
        assertEquals("¥ 620.7", text(details, R.id.tv_history));
        assertEquals("  LKL  BTC", text(details, R.id.tv_syl));
        ListView sharers = details.findViewById(R.id.listview);
        String share = details.getString(R.string.share);
        // Sharer rows join phone and share text: the owner shows 3 shares and the other user 1.
        assertEquals(me + " 3" + share, cells(sharers, 0, R.id.tv_code, R.id.tv_num));
        assertEquals(other + " 1" + share, cells(sharers, 1, R.id.tv_code, R.id.tv_num));

        click(details, R.id.tv_syl);
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ActivityDeviceNumber.class.getName(), opened.getComponent().getClassName());
        ActivityController<ActivityDeviceNumber> screen = Robolectric.buildActivity(ActivityDeviceNumber.class, opened).setup();
        Activity number = screen.get();
        ListView coins = number.findViewById(R.id.listview);
        assertEquals("LKL BTC", checked(coins));
        // Tapping row 0 leaves LKL ticked, while row 2 adds BCH.
        tick(coins, 0);
        tick(coins, 2);
        assertEquals("LKL BTC BCH", checked(coins));
        // The ticks survive a pause and resume.
        screen.pause().resume();
        settle();
        assertEquals("LKL BTC BCH", checked(coins));
        tick(coins, 3);
        // A fourth coin is refused with a toast, and the ticked set stays unchanged.
        assertEquals("最多只能挖3种数字货币", toast());
        assertEquals("LKL BTC BCH", checked(coins));
        // Unticks BTC before confirming. Confirming shows the switchpool alert, and its positive
        // button finishes the screen.
        tick(coins, 1);
        click(number, R.id.bt_go);
        assertEquals(number.getString(R.string.switchpool), BindTest.alert());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_pos));
        assertTrue(number.isFinishing());

        // Delivers the finished screen's result code and intent to the details screen, whose coin
        // label must then read LKL and BCH.
        shadowOf(details).receiveResult(number.getIntent(), shadowOf(number).getResultCode(), shadowOf(number).getResultIntent());
        waitFor(() -> text(details, R.id.tv_syl).equals("  LKL  BCH"));
    }

    /** The texts of a shown row's views, joined by spaces. */
    static String cells(ListView list, int row, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() == 0 ? "" : " ").append(((TextView) list.getChildAt(row).findViewById(id)).getText());
        }
        return b.toString();
    }

    private static void tick(ListView coins, int row) {
        // Goes through click, so each tick gets the one-second gap the tap debounce needs.
        click(coins.getChildAt(row).findViewById(R.id.checkbox));
    }

    /**
     * Joins the coin names of ticked rows in row order, giving "" when none is ticked.
     */
    private static String checked(ListView coins) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < coins.getChildCount(); i++) {
            if (((CheckBox) coins.getChildAt(i).findViewById(R.id.checkbox)).isChecked()) {
                b.append(b.length() == 0 ? "" : " ").append(cells(coins, i, R.id.tv_syl));
            }
        }
        return b.toString();
    }
}
