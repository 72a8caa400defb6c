/*
 * Image span that draws its drawable vertically centred on the text between ascent and descent,
 * rather than resting it on the baseline.
 */
package com.melmenix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Takes the midpoint of the text band and subtracts half the drawable height. For example,
        // y=100, ascent=-30, descent=10 and a bounds bottom of 40 give (100+10+100-30)/2=90, then
        // 90-20=70.
        int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);//绘制图片位置
        b.draw(canvas);
        canvas.restore();
    }
}
