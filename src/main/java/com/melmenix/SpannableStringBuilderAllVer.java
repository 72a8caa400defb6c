/*
 * Spannable builder whose append overloads return this subclass for chaining and return unchanged
 * on null text.
 */
package com.melmenix;

import android.text.SpannableStringBuilder;

public class SpannableStringBuilderAllVer extends SpannableStringBuilder {
    public SpannableStringBuilderAllVer() {
        super("");
    }

    public SpannableStringBuilderAllVer(CharSequence text) {
        super(text, 0, text.length());
    }

    public SpannableStringBuilderAllVer(CharSequence text, int start, int end) {
        super(text, start, end);
    }

    @Override
    public SpannableStringBuilderAllVer append(CharSequence text) {
        if (text == null) {
            return this;
        }
        int start = length();
        // Inserting at length() is an append, and the cast holds because replace returns this
        // builder.
        return (SpannableStringBuilderAllVer) replace(start, start, text, 0, text.length());
    }

    @Override
    public SpannableStringBuilderAllVer append(CharSequence text, Object what, int flags) {
        if (text == null) {
            return this;
        }

        int start = length();
        append(text);
        // start is taken before appending, so the span covers only the new text. For example, a
        // length of 5 plus "abc" gives a span from 5 to 8.
        setSpan(what, start, length(), flags);

        return this;
    }
}
