/* Replacement of NetEase's IM UIKit class MoonUtil (not NetEase's code): sets a message text on its view. This
   replacement has no emoji image set, so face codes stay as their text. */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.widget.TextView;

public class MoonUtil {

    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align) {
        textView.setText(value);
    }
}
