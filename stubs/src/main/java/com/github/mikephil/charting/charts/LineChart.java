// Stand-in for MPAndroidChart's LineChart: a plain renderer that draws the x labels and the
// series it is given as lines over two axes, or its no-data text when it has none.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * MPAndroidChart's LineChart takes a LineData through setData and offers touch, drag, zoom and
 * value highlighting. This stub takes plain label and Series lists and only draws, with no touch
 * handling at all.
 */
public class LineChart extends View {

    /** One line: its values (one per x label), its legend label (none when null or empty), its colour. */
    public static class Series {
        final List<Float> values;
        final String label;
        final int color;

        public Series(List<Float> values, String label, int color) {
            this.values = new ArrayList<>(values);
            this.label = label;
            this.color = color;
        }
    }

    private final List<String> xLabels = new ArrayList<>();
    private final List<Series> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * This default differs from the library's default no-data text.
     */
    private String noDataText = "No data";

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setData(List<String> labels, List<Series> data) {
        xLabels.clear();
        xLabels.addAll(labels);
        series.clear();
        series.addAll(data);
        invalidate();
    }

    public void clear() {
        xLabels.clear();
        series.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(10 * density);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        int n = xLabels.size();
        for (Series s : series) {
            n = Math.max(n, s.values.size());
        }
        if (n == 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float min = 0, max = 0;
        for (Series s : series) {
            for (Float v : s.values) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        if (max == min) {
            max = min + 1;
        }
        DecimalFormat fmt = new DecimalFormat("0.##");
        float text = paint.getTextSize();
        float left = Math.max(paint.measureText(fmt.format(max)), paint.measureText(fmt.format(min))) + 6 * density;
        float top = text * 2;
        float right = getWidth() - 12 * density;
        float bottom = getHeight() - text * 2;
        float step = n > 1 ? (right - left) / (n - 1) : 0;

        // legend
        paint.setTextAlign(Paint.Align.LEFT);
        float lx = left;
        for (Series s : series) {
            if (s.label != null && !s.label.isEmpty()) {
                paint.setColor(s.color);
                canvas.drawRect(lx, text * 0.4f, lx + text, text * 1.4f, paint);
                paint.setColor(Color.GRAY);
                canvas.drawText(s.label, lx + text * 1.5f, text * 1.3f, paint);
                lx += text * 3 + paint.measureText(s.label);
            }
        }

        // axes with the min and max values and up to five x labels
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(fmt.format(max), left - 3 * density, top + text / 2, paint);
        canvas.drawText(fmt.format(min), left - 3 * density, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        int every = Math.max(1, (n + 3) / 5);
        for (int i = 0; i < xLabels.size(); i += every) {
            canvas.drawText(xLabels.get(i), n > 1 ? left + i * step : (left + right) / 2, bottom + text * 1.5f, paint);
        }

        // lines
        paint.setStrokeWidth(2 * density);
        for (Series s : series) {
            paint.setColor(s.color);
            Path path = new Path();
            for (int i = 0; i < s.values.size(); i++) {
                float x = n > 1 ? left + i * step : (left + right) / 2;
                float y = bottom - (s.values.get(i) - min) / (max - min) * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                canvas.drawCircle(x, y, 2.5f * density, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setStrokeWidth(0);
    }
}
