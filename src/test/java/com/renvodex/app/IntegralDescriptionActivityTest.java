/*
 * Opens the points rules screen with an empty intent and checks that its content text includes two
 * of the rules: the daily sign-in reward and the bonus for finishing everything.
 */
package com.renvodex.app;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntegralDescriptionActivityTest {

    @Test
    public void showsThePointRules() {
        IntegralDescriptionActivity activity = Robolectric.buildActivity(IntegralDescriptionActivity.class, new Intent()).setup().get();
        String rules = ((TextView) activity.findViewById(R.id.content_textView)).getText().toString();
        assertTrue(rules.contains("站内签到 +3"));
        assertTrue(rules.contains("全部完成 +30"));
    }
}
