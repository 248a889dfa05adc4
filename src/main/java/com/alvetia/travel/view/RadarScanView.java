/*
 * Draws three rings and a 45-degree wedge that turns 6 degrees every 40 ms while the view is
 * visible. Each onDraw advances the angle and schedules the next redraw, so the animation drives
 * itself without a timer and stops scheduling once visibility is not VISIBLE, until something
 * redraws the view again.
 */
package com.alvetia.travel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达扫描动画: 几圈同心圆和一条转动的扫描线, 搜索附近的人时显示
 */
public class RadarScanView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int degrees;

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor("#5528D6AF"));
        circlePaint.setStrokeWidth(2);
        sweepPaint.setColor(Color.parseColor("#3328D6AF"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rings fit the shorter side: radius is half of it.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, circlePaint);
        }
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, degrees, 45, true, sweepPaint);
        if (getVisibility() == VISIBLE) {
            // Modulo keeps the angle from 0 to 354; a full turn is 60 frames, about 2.4 s.
            degrees = (degrees + 6) % 360;
            postInvalidateDelayed(40);
        }
    }
}
