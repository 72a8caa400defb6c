/*
 * Opens the calling-code picker under Robolectric, checks the first row and that the list is long,
 * then taps the United Kingdom row and checks that the screen closes and returns that code as its
 * result.
 */
package com.renvodex.app.city_phone_code;

import android.app.Activity;
import android.widget.ListView;

import com.renvodex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityPhoneCodeListActivityTest {

    @Test
    public void listsCallingCodesWithChinaFirstAndReturnsThePickedOne() {
        CityPhoneCodeListActivity activity = Robolectric.buildActivity(CityPhoneCodeListActivity.class).setup().get();
        ListView listView = activity.findViewById(R.id.list_view);
        // Each row reads as the country name, two spaces, then the plus sign and code.
        assertEquals("中国  +86", listView.getAdapter().getItem(0).toString());
        assertTrue(listView.getAdapter().getCount() > 200);

        // The loop checks every row and keeps the index of the last row whose text matches
        // exactly.
        int uk = -1;
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (listView.getAdapter().getItem(i).toString().equals("英国  +44")) {
                uk = i;
            }
        }
        listView.performItemClick(null, uk, uk);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result extra carries only the code, "+44", without the country name.
        assertEquals("+44", shadow.getResultIntent().getStringExtra("PhoneCode"));
    }
}
