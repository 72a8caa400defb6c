/*
 * Checks the text helpers (length counting with ASCII as half, trimming to a length, dropping
 * trailing line breaks and spaces), the calendar day difference, GIF detection by path or URL, and
 * the installed-app checks.
 */
package cn.dranovel.other.utils;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OtherToolsTest {

    @Test
    public void textLengthCountsChineseAsOneAndAsciiAsHalf() {
        // Each ASCII character counts 0.5 and each Chinese character 1: "abcd" is 4 × 0.5 = 2.0,
        // and "部a" is 1 + 0.5 = 1.5. A delta of 0 works because halves are exact in a double.
        assertEquals(2.0, OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(new SpannableStringBuilder("abcd")), 0);
        assertEquals(1.5, OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(new SpannableStringBuilder("部a")), 0);

        SpannableStringBuilder title = new SpannableStringBuilder("部落名字很长很长");
        OtherTools.trimOutOfValidString(title, 3);
        assertEquals("部落名", title.toString());
        // A second trim to the same length leaves the text unchanged, so repeating the call does
        // nothing.
        OtherTools.trimOutOfValidString(title, 3);
        assertEquals("部落名", title.toString());

        // Only the trailing run of line breaks and spaces goes; the break and space between the
        // two lines stay.
        assertEquals("第一行\n 第二行", OtherTools.trimEndEnterAndSpace("第一行\n 第二行 \n\n "));
    }

    @Test
    public void daysBetweenComparesDatesOnly() {
        Calendar from = Calendar.getInstance();
        from.set(2024, Calendar.MARCH, 1, 23, 59);
        Calendar to = Calendar.getInstance();
        to.set(2024, Calendar.MARCH, 4, 0, 1);
        // From 23:59 on one day to 00:01 three days later is less than 72 hours, yet it counts 3
        // because the time of day is ignored. Swapping the arguments gives −3.
        assertEquals(3, OtherTools.getDaysBetween(from, to));
        assertEquals(-3, OtherTools.getDaysBetween(to, from));
    }

    @Test
    public void gifIsToldByPathAndAppsByPackage() {
        // An upper-case extension followed by a query string still counts as GIF, while a folder
        // named gif does not.
        assertTrue(OtherTools.isGif("http://oss.example/a/B.GIF?x-oss-process=style"));
        assertFalse(OtherTools.isGif("/sdcard/gif/a.jpg"));
        // The app's own package counts as installed, while the test environment has no other app,
        // so the specific app check returns false.
        assertTrue(OtherTools.hasApp(RuntimeEnvironment.getApplication().getPackageName()));
        assertFalse(OtherTools.hasSinaWeiboApp());
    }
}
