/*
 * Turns bitmaps and image files into JPEG bytes. compressedImage first reads only the file's size,
 * then decodes it already shrunk by a power of two. It scales the result so the long side fits
 * exactly, encodes it through bitmapToByteArray at quality 90, and recycles the bitmap.
 */
package cn.dranovel.other.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * @Description : 图片处理工具类.
 */
public final class ImageTools {
    private ImageTools() {
    }

    /**
     * Bitmap 转为 JPEG 格式的 byte[], quality 为 0-100.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, int quality) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * 压缩图片, 使其最长边不超过 maxSideLength, 返回 JPEG 数据. 文件不能解码时返回 null.
     */
    public static byte[] compressedImage(String imagePath, int maxSideLength) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // A bounds-only decode gives no size for a missing or non-image file, so this is the case
        // where the file cannot be decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Decoding at a power-of-two sample size first keeps big photos from filling the memory;
        // the exact scale comes after.
        options.inSampleSize = 1;
        // Example: a 4000x3000 image with a maximum of 1080 gives 4000/2 = 2000, which is at least
        // 1080, so the sample size becomes 2; then 4000/4 = 1000 is below 1080 and the loop stops,
        // so the decode is about 2000x1500.
        while (longSide / (options.inSampleSize * 2) >= maxSideLength) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        int decodedLongSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLongSide > maxSideLength) {
            // Continuing the example, 1080/2000 = 0.54 gives 1080x810. The max(1, …) keeps a very
            // thin side from rounding down to 0.
            float scale = (float) maxSideLength / decodedLongSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same object, and that object must not be recycled
            // while it is still being used.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        byte[] data = bitmapToByteArray(bitmap, 90);
        bitmap.recycle();
        return data;
    }
}
