/*
 * Sets the given filters on a fresh EditText, sets the text and reads back what the field holds.
 * This covers the digit-only filter before an 11-character limit and the filters that strip line
 * breaks, or line breaks and spaces.
 */
package cn.dranovel.other.input_filter;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    /**
     * The filters are set before the text, so they apply to it; set afterwards, they would only
     * act on later edits.
     */
    private String type(String text, InputFilter... filters) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.setFilters(filters);
        editText.setText(text);
        return editText.getText().toString();
    }

    @Test
    public void phoneFieldKeepsOnlyDigitsBeforeTheLengthLimit() {
        // As ToolsForThisProject sets up the phone field.
        assertEquals("13800138000", type("138-0013 8000 99", new OnlyNumberInputFilter(), new InputFilter.LengthFilter(11)));
        assertEquals("2", type("2", new OnlyNumberInputFilter()));
        assertEquals("", type("abc", new OnlyNumberInputFilter()));
    }

    @Test
    public void enterAndSpaceFilterDropsBoth() {
        assertEquals("abcd", type("a b\nc\r\nd", new TrimAllEnterAndSpaceFilters()));
    }

    @Test
    public void enterFilterKeepsSpaces() {
        assertEquals("a b c", type("a b\n c", new TrimAllEnterFilters()));
    }
}
