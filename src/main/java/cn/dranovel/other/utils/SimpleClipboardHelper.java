package cn.dranovel.other.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * @Description : 系统剪贴板的简单封装.
 */
public final class SimpleClipboardHelper {
    private final Context context;
    private final ClipboardManager clipboardManager;

    private SimpleClipboardHelper(Context context) {
        this.context = context;
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * A light wrapper around the context's clipboard, made on each call.
     */
    public static SimpleClipboardHelper getInstance(Context context) {
        return new SimpleClipboardHelper(context);
    }

    public boolean hasPrimaryClip() {
        return clipboardManager.hasPrimaryClip();
    }

    /**
     * The first item of the clip as text, or null when there is no clip.
     */
    public String getClipText() {
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clipData.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    /**
     * Replaces the clip with empty text, which works on every API level.
     */
    public void clearClip() {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
