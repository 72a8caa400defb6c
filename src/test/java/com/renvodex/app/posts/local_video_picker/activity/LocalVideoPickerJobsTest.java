/*
 * Robolectric tests of the local video picker over two seeded videos on an emptied device: a
 * 15-second one in "Camera" and a 62-second one in "Download". They pick a video from the post
 * editor and preview one and confirm it. They also check that a preview reached while a video is
 * already chosen refuses a second one and releases its screen-off receiver when destroyed. Each
 * screen is built from the intent the previous one recorded, and results are passed back by hand
 * with receiveResult.
 */
package com.renvodex.app.posts.local_video_picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvodex.app.R;
import com.renvodex.app.posts.PostsTestTools;
import com.renvodex.app.posts.SubmitPostActivity;
import com.renvodex.app.posts.local_video_picker.controls.LocalVideoPicker;
import com.renvodex.app.posts.local_video_picker.model.LocalVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rightButton;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a local video and previewing one. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoPickerJobsTest {
    /**
     * Paths of the seeded videos, matched against getVideo of grid items and of results.
     */
    private String run, cat;

    @Before
    public void setUp() throws Exception {
        freshApp();
        PostsTestTools.emptyDevice();
        // The second argument is the duration in milliseconds, which the cell label and
        // getDuration report back.
        run = PostsTestTools.addVideo("Camera", 15000);
        cat = PostsTestTools.addVideo("Download", 62000);
    }

    @Test
    public void pickLocalVideo() {
        SubmitPostActivity writing = Robolectric.buildActivity(SubmitPostActivity.class,
                SubmitPostActivity.newActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        tapLater(writing.findViewById(R.id.video_resources_button));
        ShadowActivity.IntentForResult pick = shadowOf(writing).getNextStartedActivityForResult();
        LocalVideoPickerActivity picker = open(pick.intent);
        // Nothing is chosen yet, so the complete button starts disabled.
        assertFalse(picker.findViewById(R.id.complete_button).isEnabled());
        // 15000 ms shows as 00''15', the 15 seconds in the second field.
        assertEquals("00''15'", ((TextView) cell(picker, run).findViewById(R.id.time_textView)).getText().toString());
        cell(picker, run).findViewById(R.id.icon_check).performClick();
        // one video at most
        cell(picker, cat).findViewById(R.id.icon_check).performClick();
        // Checking a second video while one is picked is refused with a toast, so only the Camera
        // video is returned.
        assertEquals("你最多只能选择一个视频", ShadowToast.getTextOfLatestToast());

        tapLater(picker.findViewById(R.id.complete_button));
        // The picker's own result code and intent are forwarded; the editor's list must hold just
        // the Camera video with its duration.
        shadowOf(writing).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        List<LocalVideo> picked = ((LocalVideoPicker) writing.findViewById(R.id.localVideoPicker)).getSelectedVideoList();
        assertEquals(1, picked.size());
        assertEquals(run, picked.get(0).getVideo());
        assertEquals(15000, picked.get(0).getDuration());
        assertTrue(rightButton(writing.findViewById(R.id.title_bar)).isEnabled());
    }

    @Test
    public void previewLocalVideo() {
        // Opened with no preselection and a maximum of 1; tapping a cell's image, not its check
        // mark, opens the preview for that video.
        LocalVideoPickerActivity picker = open(LocalVideoPickerActivity.newActivityIntent(RuntimeEnvironment.getApplication(), null, 1));
        cell(picker, cat).findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
        LocalVideoPreviewActivity preview = Robolectric.buildActivity(LocalVideoPreviewActivity.class, next.intent).setup().get();
        TextView done = (TextView) rightButton(preview.findViewById(R.id.title_bar));
        // Nothing is chosen yet, so the done button shows 0; checking the previewed video raises
        // it to 1.
        assertEquals("完成(0)", done.getText().toString());

        preview.findViewById(R.id.icon_check).performClick();
        assertEquals("完成(1)", done.getText().toString());
        done.performClick();
        assertTrue(preview.isFinishing());
        // Done on the preview makes the picker finish too, with the previewed Download video as
        // its result.
        shadowOf(picker).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        List<LocalVideo> result = LocalVideoPickerActivity.getSelectedVideoListFormActivityResultData(shadowOf(picker).getResultIntent());
        assertEquals(cat, result.get(0).getVideo());
    }

    @Test
    public void aPreviewBackKeepsThePickerOpenAndRefusesASecondVideo() {
        ArrayList<LocalVideo> chosen = new ArrayList<>();
        // Preselects the Camera video, filling the maximum of 1 before the Download video is
        // previewed.
        chosen.add(new LocalVideo("", "run", run, 15000, 8));
        LocalVideoPickerActivity picker = open(LocalVideoPickerActivity.newActivityIntent(RuntimeEnvironment.getApplication(), chosen, 1));
        cell(picker, cat).findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
        ActivityController<LocalVideoPreviewActivity> controller = Robolectric.buildActivity(LocalVideoPreviewActivity.class, next.intent).setup();
        LocalVideoPreviewActivity preview = controller.get();
        preview.findViewById(R.id.icon_check).performClick();
        assertEquals("你最多只能选择一个视频", ShadowToast.getTextOfLatestToast());

        // After going back from the preview, the picker stays open and keeps its earlier choice,
        // so complete is enabled.
        preview.onBackPressed();
        shadowOf(picker).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertFalse(picker.isFinishing());
        assertTrue(picker.findViewById(R.id.complete_button).isEnabled());
        // the preview's screen-off receiver goes with it
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
        // The screen-off receiver is still registered while the preview lives; destroying the
        // preview through the controller must unregister it.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
    }

    private static LocalVideoPickerActivity open(Intent intent) {
        LocalVideoPickerActivity picker = Robolectric.buildActivity(LocalVideoPickerActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.video_gridView);
        // Waits until both videos are listed, then lays out the activity so cell() can take grid
        // children.
        Wait.until(() -> grid.getAdapter().getCount() == 2);
        layout(picker);
        return picker;
    }

    /** The grid cell of the video. */
    private static View cell(LocalVideoPickerActivity picker, String path) {
        GridView grid = picker.findViewById(R.id.video_gridView);
        // Child i is used as the cell of adapter position i, which holds because the laid-out grid
        // starts at position 0; an unknown path ends the test with an AssertionError.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (path.equals(((LocalVideo) grid.getAdapter().getItem(i)).getVideo())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell of " + path);
    }
}
