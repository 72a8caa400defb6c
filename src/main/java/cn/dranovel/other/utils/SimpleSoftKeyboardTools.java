/*
 * Shows or hides the soft keyboard for a given view through the system InputMethodManager.
 */
package cn.dranovel.other.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @Description : 软键盘的打开与关闭.
 */
public final class SimpleSoftKeyboardTools {
    private SimpleSoftKeyboardTools() {
    }

    public static void openSoftKeyboard(Context context, View editText) {
        // showSoftInput only acts for the view that holds input focus, so focus is requested
        // first.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeSoftKeyboard(Context context, View editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Hiding goes by the view's window token, which identifies the window whose keyboard
            // is closed.
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
