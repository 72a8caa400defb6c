/*
 * Draws a repeating, rotated watermark. The labels are stacked into a block of lines, and the
 * blocks are tiled in staggered rows across the drawable's bounds in a faint translucent black.
 * The text size is fixed at construction from fontSizeSp times the display's scaledDensity.
 * setAlpha and setColorFilter act on the same Paint that draws the text.
 */
package com.renvodex.app.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 水印背景: 把几行文字旋转 degrees 度, 以 fontSizeSp 的字号在整个区域内交错平铺.
 */
public class WaterMarkBg extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> labels;
    private final int degrees;

    public WaterMarkBg(Context context, List<String> labels, int degrees, int fontSizeSp) {
        this.labels = labels;
        this.degrees = degrees;
        paint.setColor(Color.parseColor("#1A000000"));
        paint.setTextSize(fontSizeSp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        // Draws nothing for a null or empty label list or zero-size bounds, and also skips the
        // measuring below.
        if (labels == null || labels.isEmpty() || width == 0 || height == 0) {
            return;
        }
        float textWidth = 0;
        for (String label : labels) {
            textWidth = Math.max(textWidth, paint.measureText(label));
        }
        // All spacing comes from the text size. With a 20 px font, lineHeight is 30, so three
        // labels give rowHeight 30*3+60 = 150, and a widest label of 100 px gives columnWidth 160.
        float lineHeight = paint.getTextSize() * 1.5f;
        float rowHeight = lineHeight * labels.size() + lineHeight * 2;
        float columnWidth = textWidth + lineHeight * 2;

        canvas.save();
        canvas.rotate(degrees, width / 2f, height / 2f);
        // 旋转之后要铺满原来的矩形, 铺的范围取对角线长
        float diagonal = (float) Math.sqrt(width * width + height * height);
        int row = 0;
        // Both loops cover a diagonal-sized square centred on the bounds, so the grid still
        // reaches every corner after rotation.
        for (float y = (height - diagonal) / 2; y < (height + diagonal) / 2; y += rowHeight, row++) {
            // Odd rows start half a column further left; with columnWidth 160, every second row
            // shifts by 80.
            float offset = (row % 2) * columnWidth / 2;
            for (float x = (width - diagonal) / 2 - offset; x < (width + diagonal) / 2; x += columnWidth) {
                for (int i = 0; i < labels.size(); i++) {
                    // drawText takes a baseline, so the first line sits one lineHeight below the
                    // row's top y.
                    canvas.drawText(labels.get(i), x, y + lineHeight * (i + 1), paint);
                }
            }
        }
        canvas.restore();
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
