package cn.dranovel.other.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * @Description : 截取 View 的图像.
 */
public final class SimpleScreenShot {
    private SimpleScreenShot() {
    }

    /**
     * The part of the view's drawing starting at (x, y), width by height pixels; the view must
     * be laid out.
     */
    public static Bitmap getViewShotBitmap(View view, int x, int y, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-x, -y);
        view.draw(canvas);
        return bitmap;
    }
}
