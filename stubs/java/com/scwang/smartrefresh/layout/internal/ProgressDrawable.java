/* Replacement for SmartRefreshLayout's ProgressDrawable (written for this app, not the library's code):
 * a spinner of 12 spokes that turns while started. */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Draws 12 spokes round the bounds' centre, their alpha rising from a twelfth to full; while
 * running, each draw takes the bright spoke from the uptime clock and invalidates itself, so it
 * redraws every frame until stop.
 */
public class ProgressDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public ProgressDrawable() {
        paint.setColor(0xffaaaaaa);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        if (size <= 0) {
            return;
        }
        int alpha = paint.getAlpha();
        // One spoke step every 80 ms; the brightest spoke leads.
        int step = running ? (int) (SystemClock.uptimeMillis() / 80 % 12) : 0;
        paint.setStrokeWidth(size / 12);
        canvas.save();
        canvas.translate(b.exactCenterX(), b.exactCenterY());
        for (int i = 0; i < 12; i++) {
            paint.setAlpha(alpha * (((i + 12 - step) % 12) + 1) / 12);
            canvas.drawLine(0, size / 4, 0, size / 2 - size / 12, paint);
            canvas.rotate(30);
        }
        canvas.restore();
        paint.setAlpha(alpha);
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
