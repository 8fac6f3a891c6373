/*
 * Drives the pool tab of MainActivity for a signed-in account and checks its profit, device and
 * power figures. It then draws the power and profit charts onto a Robolectric shadow canvas to
 * read back the texts and circles they paint. After that it switches to the second coin tab and
 * checks the same figures and chart again. Each chart check draws the view afresh, so the recorded
 * calls reflect only the view's current state.
 */
package com.bradelin.jjb;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

import com.bradelin.jjb.base.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PoolTest extends AppTest {

    @Test
    public void poolShowsProfitsDevicesPowerAndChartsOfChosenCoin() {
        signedIn("13800001001", "KKB100001", "KKB100003", "KKB100004");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.lin_2);
        // The text views are filled only after the asynchronous reply arrives, so the assertions
        // wait until the coin symbol shows the expected coin.
        waitFor(() -> text(main, R.id.tv_profit24syl).equals("LKL"));
        // The arguments are, in order: coin symbol, 24-hour profit, total profit, valid count, the
        // value shared by minute and hour power, and the day power.
        assertPool(main, "LKL", "75", "2362.5", "2", "60", "33");
        List<String> power = drawn(main, R.id.chart_power);
        assertTrue(power.contains(main.getString(R.string.pool_power)));
        assertTrue(power.contains("60"));
        // The count is the number of circle draws the shadow canvas recorded for one draw of the
        // chart.
        assertEquals(7, circles(main, R.id.chart_power));
        assertTrue(drawn(main, R.id.chart_profit).contains(main.getString(R.string.pool_profitmy)));
        assertEquals(14, circles(main, R.id.chart_profit));

        click(main, R.id.title_2);
        // Switching tabs reloads the figures, and the symbol changing to BTC marks the point where
        // the new data is in place.
        waitFor(() -> text(main, R.id.tv_profit24syl).equals("BTC"));
        assertPool(main, "BTC", "0.0000175", "0.00114375", "1", "14", "14");
        assertTrue(drawn(main, R.id.chart_power).contains("14"));
        assertEquals(7, circles(main, R.id.chart_power));
    }

    /**
     * The unvalid count is fixed at "1" for every coin tested. The minute and hour views must show
     * one and the same value.
     */
    private static void assertPool(Activity main, String coin, String profit24, String profit, String valid, String power, String power30) {
        assertEquals(profit24, text(main, R.id.tv_profit24));
        assertEquals(coin, text(main, R.id.tv_profit24syl));
        assertEquals(profit, text(main, R.id.tv_profit));
        assertEquals(coin, text(main, R.id.tv_profitsyl));
        assertEquals(valid, text(main, R.id.tv_valid));
        assertEquals("1", text(main, R.id.tv_unvalid));
        assertEquals(power, text(main, R.id.tv_minute));
        assertEquals(power, text(main, R.id.tv_hour));
        assertEquals(power30, text(main, R.id.tv_day));
    }

    /**
     * The canvas is fresh, so the shadow's history holds only this draw's calls, which are
     * recorded as events rather than pixels.
     */
    private static ShadowCanvas draw(Activity main, int chart) {
        Canvas canvas = new Canvas();
        ((View) main.findViewById(chart)).draw(canvas);
        return shadowOf(canvas);
    }

    /**
     * Texts are listed in the order the chart drew them, one entry per recorded text event,
     * duplicates included.
     */
    private static List<String> drawn(Activity main, int chart) {
        ShadowCanvas canvas = draw(main, chart);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private static int circles(Activity main, int chart) {
        return draw(main, chart).getCirclePaintHistoryCount();
    }
}
