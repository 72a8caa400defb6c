/*
 * Checks, with no server, that the phone screen's next button is enabled only for digits that are
 * a valid number in the picked calling code's region. The calling code is chosen by answering the
 * list activity the screen starts for a result.
 */
package com.renvodex.app.login_register;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renvodex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputPhoneNumberCheckTest {

    @Test
    public void theNextButtonOnlyEnablesForANumberValidInThePickedRegion() {
        InputPhoneActivity activity = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.phone_textView);

        // Under +86, eleven digits pass, while ten digits and a number starting with 12 do not.
        pickCallingCode(activity, "+86");
        phone.setText("13800138000");
        assertTrue(nextEnabled(activity));
        phone.setText("1380013800");
        assertFalse(nextEnabled(activity));
        phone.setText("12345678901");
        assertFalse(nextEnabled(activity));

        // The same digits are checked against the newly picked region.
        phone.setText("51234567");
        assertFalse(nextEnabled(activity));
        pickCallingCode(activity, "+852");
        // Typed again after the pick; the eight digits refused under +86 pass under +852.
        phone.setText("51234567");
        assertTrue(nextEnabled(activity));
    }

    /** Taps the calling code and answers the code list the app opens. */
    private static void pickCallingCode(Activity activity, String code) {
        // Tapping the calling code opens the code list for a result; nothing is shown, so the
        // result is fed back by hand.
        activity.findViewById(R.id.city_code_textView).performClick();
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        // The picked code travels in the reply's PhoneCode extra, written with its plus sign.
        shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("PhoneCode", code));
    }

    private static boolean nextEnabled(Activity activity) {
        return activity.findViewById(R.id.complete_phone_button).isEnabled();
    }
}
