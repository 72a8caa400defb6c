/*
 * Checks that the verification-code field drops anything that is not a digit and stops at six
 * digits. It also checks that the completion callback fires exactly once, with the full code,
 * while the change callback follows every edit.
 */
package com.renvodex.app.controls.verification_code_view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeEditTextTest {

    @Test
    public void takesOnlyDigitsAndCompletesOnceAtSixDigits() {
        VerificationCodeEditText editText = new VerificationCodeEditText(RuntimeEnvironment.getApplication());
        final List<String> completed = new ArrayList<>();
        final List<String> changed = new ArrayList<>();
        // The listener records every change and every completion in the two lists, so the
        // assertions can count them afterwards.
        editText.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                changed.add(s.toString());
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                completed.add(s.toString());
            }
        });

        // The letter and the space are dropped, which leaves five digits, one short of completion.
        editText.setText("12a34 5");
        assertEquals("12345", editText.getText().toString());
        assertTrue(completed.isEmpty());
        assertEquals("12345", changed.get(changed.size() - 1));

        // The sixth digit completes the code. The seventh append is refused, so the text stays at
        // six digits and no second completion is recorded.
        editText.append("6");
        editText.append("7");
        assertEquals("123456", editText.getText().toString());
        assertEquals(1, completed.size());
        assertEquals("123456", completed.get(0));
    }
}
