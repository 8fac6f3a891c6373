/*
 * Draws a ring progress indicator: a grey full circle, an orange arc from the top for the
 * percentage, and two lines of centred text. setProgress stores the values and calls invalidate,
 * and onDraw works out all geometry again from the current size and density.
 */
package com.bradelin.jjb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度
 */
public class CircleProgressView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    /**
     * It is read on a 0 to 100 scale, and onDraw divides it by 100 to get the sweep.
     */
    private float percent;
    private String centerText = "";
    private String subText = "";

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float percent, String centerText, String subText) {
        this.percent = percent;
        this.centerText = centerText;
        this.subText = subText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 8 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Pulling the radius in by half the stroke keeps the ring inside the view: in a 200 by 200
        // view at density 2, stroke is 16 and radius is 92.
        float radius = Math.min(cx, cy) - stroke / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.parseColor("#F5A623"));
        // -90 degrees is 12 o'clock; 25 percent sweeps 90 degrees clockwise from there.
        canvas.drawArc(oval, -90, 360 * percent / 100, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(20 * density);
        canvas.drawText("" + centerText, cx, cy + 7 * density, paint);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(12 * density);
        canvas.drawText("" + subText, cx, cy + 28 * density, paint);
    }
}
