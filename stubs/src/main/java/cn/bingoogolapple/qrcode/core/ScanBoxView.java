// Stand-in for BGAQRCode's ScanBoxView: draws the scan rectangle over a dimmed frame and the tip
// text (one line per '\n') under it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The box here is always 65% of the shorter side, placed a third of the way down.
        // BGAQRCode's ScanBoxView sizes the box from attributes and also draws corner marks and a
        // moving scan line.
        float size = Math.min(w, h) * 0.65f;
        float left = (w - size) / 2;
        float top = (h - size) / 3;
        float right = left + size;
        float bottom = top + size;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x66000000);
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);
        canvas.drawRect(0, bottom, w, h, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, right, bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = bottom + 24 * density;
        for (String line : tipText.split("\n")) {
            canvas.drawText(line, w / 2f, y, paint);
            y += paint.getTextSize() * 1.4f;
        }
    }
}
