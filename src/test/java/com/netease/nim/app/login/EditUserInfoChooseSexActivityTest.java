package com.netease.nim.app.login;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoChooseSexActivityTest {
    /** The screen is declared and started by its intent; it only shows its (empty) layout. */
    @Test
    public void chooseSexScreenShowsItsLayout() {
        EditUserInfoChooseSexActivity activity = Robolectric.buildActivity(EditUserInfoChooseSexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditUserInfoChooseSexActivity.class)).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }
}
