/*
 * Shows an ActionSheet with a cancel title and two items in a plain activity. It closes the sheet
 * once with back and once by clicking the second row, and checks after each close that showMenu
 * brings it back with its dimmed background fully faded in. assertDimmedBehind samples the
 * background's animation at 0 ms and at 10000 ms to read its final alpha.
 */
package com.melmenix.action_sheet;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bottom sheet of choices (change avatar, save picture, ...). */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {
    @Test
    public void aSheetClosedByBackOrByARowShowsAgainInPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picked = new ArrayList<>();
        ActionSheet sheet = new ActionSheet(activity, 17).setCancelButtonTitle("取消").addItems("拍照", "从相册选择")
                .setItemClickListener(new ActionSheet.MenuItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Positions are zero-based: the second row reports 1.
                        picked.add(position);
                    }
                });
        sheet.showMenu();
        sheet.onBackPressed();
        assertFalse(sheet.isShowing());
        sheet.showMenu();
        assertTrue(sheet.isShowing());
        assertDimmedBehind(sheet);

        // the second row (id 100 + 1 + 1)
        sheet.findViewById(102).performClick();
        assertEquals(Collections.singletonList(1), picked);
        // Picking a row also closes the sheet.
        assertFalse(sheet.isShowing());
        sheet.showMenu();
        assertTrue(sheet.isShowing());
        assertDimmedBehind(sheet);
    }

    /** The background (id 10) ends opaque once its animation has run. */
    private static void assertDimmedBehind(ActionSheet sheet) {
        Animation animation = sheet.findViewById(10).getAnimation();
        Transformation end = new Transformation();
        // The sample at 0 lets an animation with no start time yet take 0 as its start, so the
        // sample at 10000 ms lies well past a short duration.
        animation.getTransformation(0, end);
        // Clearing resets the transformation, so the alpha read below comes from the end sample
        // alone.
        end.clear();
        animation.getTransformation(10000, end);
        // Zero tolerance: the end alpha must be exactly 1.
        assertEquals(1f, end.getAlpha(), 0f);
    }
}
