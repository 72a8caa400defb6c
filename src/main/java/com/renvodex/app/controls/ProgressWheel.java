/*
 * Draws a faint full ring and, on top of it, a 90-degree arc whose start moves each frame while
 * spinning. Two fields hold the state: isSpinning gates drawing, and progress is the current angle
 * offset. stopSpinning resets progress to 0, so the next spin starts at the top.
 */
package com.renvodex.app.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.dranovel.other.utils.SimpleDensity;

/**
 * 转圈的加载指示: startSpinning 之后一段圆弧绕圆心转动, stopSpinning 停下并不再绘制.
 */
public class ProgressWheel extends View {
    // 每帧转过的角度
    private static final int SPIN_SPEED = 10;
    private static final int ARC_LENGTH = 90;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private boolean isSpinning;
    private int progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        int width = SimpleDensity.dpToPx(3);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#33AAAAAA"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.parseColor("#FF798392"));
    }

    public void startSpinning() {
        isSpinning = true;
        postInvalidate();
    }

    public void stopSpinning() {
        isSpinning = false;
        progress = 0;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isSpinning) {
            return;
        }
        float inset = barPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the stroke, which is centred on the oval, inside the
        // view.
        circleBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        canvas.drawArc(circleBounds, progress - 90, ARC_LENGTH, false, barPaint);
        // Wraps within 0 to 359: after 36 frames of 10 degrees the arc is back at 0, since 350 +
        // 10 gives 0.
        progress = (progress + SPIN_SPEED) % 360;
        // Each draw schedules the next one about 16 ms later, so spinning continues until
        // isSpinning is false and onDraw returns early.
        postInvalidateDelayed(16);
    }
}
