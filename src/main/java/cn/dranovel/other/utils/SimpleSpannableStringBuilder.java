/*
 * Builds one SpannableStringBuilder, applies the given spans to each newly appended piece only,
 * and hands back the builder for display.
 */
package cn.dranovel.other.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * @Description : 拼接带样式的文字.
 */
public class SimpleSpannableStringBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * 追加无样式的文字.
     */
    public void append(String text) {
        if (text != null) {
            builder.append(text);
        }
    }

    /**
     * 追加指定颜色的文字.
     */
    public void append(int color, CharSequence text) {
        // Goes through the span version, so null or empty text adds nothing.
        append(text == null ? null : text.toString(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ForegroundColorSpan(color));
    }

    /**
     * 追加文字, 并在这段文字上设置所有 spans (flags 为 Spanned.SPAN_*). null 与 "" 不追加任何内容.
     */
    public void append(String text, int flags, Object... spans) {
        // An empty range would make SPAN_EXCLUSIVE_EXCLUSIVE throw.
        if (text == null || text.isEmpty()) {
            return;
        }
        // The span range starts at the old length: with "ab" already held, appending "cd" marks
        // positions 2 to 4.
        int start = builder.length();
        builder.append(text);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), flags);
        }
    }

    public CharSequence build() {
        // Returns the live builder, so text appended later also shows up in what was returned.
        return builder;
    }
}
