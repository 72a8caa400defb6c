/*
 * Keeps only the ASCII digits of each insertion: pasting "a1b2" inserts "12", and input that is
 * all digits passes through unchanged.
 */
package cn.dranovel.other.input_filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * @desc : 只能输入数字(0-9), 其他字符被丢弃.
 */
public class OnlyNumberInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return InputFilterTools.removeChars(source, start, end, "[^0-9]");
    }
}
