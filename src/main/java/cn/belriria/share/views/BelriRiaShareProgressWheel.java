/*
 * Draws a white quarter-circle arc inside the view's bounds. Once startSpinning is called, each
 * onDraw turns the arc 10 degrees and asks for another frame, so the arc keeps rotating.
 */
package cn.belriria.share.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分享时显示的旋转进度圈.
 */
public class BelriRiaShareProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private boolean spinning;
    // 圆弧起点的角度
    private int startAngle;

    /**
     * This is the two-argument constructor that Android calls when it inflates the view from
     * layout XML.
     */
    public BelriRiaShareProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, converted to pixels through the screen density.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startSpinning() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke inside the view, where it is not clipped.
        float inset = paint.getStrokeWidth() / 2;
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcRect, startAngle, 90, false, paint);
        // Each frame turns the arc a little further while spinning.
        if (spinning) {
            // The angle moves 10 degrees per frame, and the modulo keeps it in the range 0 to 350,
            // so it never overflows.
            startAngle = (startAngle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
