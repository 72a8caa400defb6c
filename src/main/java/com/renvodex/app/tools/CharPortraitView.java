/*
 * Draws a rounded square filled with a color chosen from a name, with the first character of that
 * name centered in white. setContent picks the fill color and requests a redraw, and onDraw sizes
 * the corner radius and text from the view's current bounds.
 */
package com.renvodex.app.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 文字头像: 没有图片时, 用名字的第一个字画在按名字取色的圆角方块上.
 */
public class CharPortraitView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String content = "";

    public CharPortraitView(Context context) {
        this(context, null);
    }

    public CharPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 显示 content 的第一个字, 颜色由 AppLayerTools.getColorStringByName(content) 决定.
     */
    public void setContent(String content) {
        // Null becomes an empty string, so the color lookup and onDraw always get a non-null
        // value.
        this.content = content == null ? "" : content;
        backgroundPaint.setColor(Color.parseColor(AppLayerTools.getColorStringByName(this.content)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Corner radius and text size scale with the shorter side: a 100x80 view gets radius 16
        // and text size 40.
        float radius = Math.min(width, height) / 5f;
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (!TextUtils.isEmpty(content)) {
            textPaint.setTextSize(Math.min(width, height) / 2f);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down far enough to center the glyph vertically.
            float baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            // offsetByCodePoints keeps a character made of a surrogate pair whole instead of
            // cutting it in half.
            canvas.drawText(content.substring(0, content.offsetByCodePoints(0, 1)), width / 2f, baseline, textPaint);
        }
    }
}
