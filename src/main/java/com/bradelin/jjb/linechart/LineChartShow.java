package com.bradelin.jjb.linechart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 填充折线图: y1 is always drawn; y2 only when single is false.
 */
public class LineChartShow {

    private static final int COLOR1 = Color.rgb(0xF5, 0xA6, 0x23);
    private static final int COLOR2 = Color.rgb(0x3A, 0x8E, 0xE6);

    /**
     * @param showLabel the label is shown in the chart's legend
     * @param single    only y1 is drawn (y2 is ignored)
     */
    public static void setLineChart(LineChart chart, List<String> xLabels, List<Float> y1, List<Float> y2,
                                    String label, boolean showLabel, boolean single) {
        List<LineChart.Series> series = new ArrayList<>();
        series.add(new LineChart.Series(y1, showLabel ? label : null, COLOR1));
        if (!single) {
            series.add(new LineChart.Series(y2, null, COLOR2));
        }
        chart.setData(xLabels, series);
    }
}
