/*
 * Removes carriage returns and line feeds from each insertion but keeps spaces, so pasting "a
 * b\ncd" inserts "a bcd".
 */
package cn.dranovel.other.input_filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * @desc : 去掉输入中所有的回车(换行), 空格保留.
 */
public class TrimAllEnterFilters implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return InputFilterTools.removeChars(source, start, end, "[\\r\\n]");
    }
}
