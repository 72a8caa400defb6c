/*
 * Robolectric tests of the local photo picker, seeded with three photos on an emptied device: two
 * in a "Camera" album and one in "Download". One test starts the picker from the post editor,
 * filters by album and returns the picks to the editor. Another previews a preselection and
 * removes a photo there, and a third checks the maximum count both when the intent is created and
 * when a photo is tapped. Results travel as in the app: the intent the starting activity recorded
 * builds the next activity, and its result intent is handed back with receiveResult.
 */
package com.renvodex.app.posts.local_image_picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvodex.app.R;
import com.renvodex.app.posts.PostsTestTools;
import com.renvodex.app.posts.SubmitPostActivity;
import com.renvodex.app.posts.local_image_picker.controls.LocalImagePicker;
import com.renvodex.app.posts.local_image_picker.controls.PhotoAlbumListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rightButton;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Picking local photos and previewing the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class LocalImagePickerJobsTest {
    /**
     * Original paths of the seeded photos, compared with getOriginal of the returned LocalPhoto
     * entries.
     */
    private String first, second, download;

    @Before
    public void setUp() throws Exception {
        freshApp();
        // Emptying the device first makes these three photos the whole gallery, which is why open
        // waits for exactly three cells.
        PostsTestTools.emptyDevice();
        first = PostsTestTools.addPhoto("Camera");
        second = PostsTestTools.addPhoto("Camera");
        download = PostsTestTools.addPhoto("Download");
    }

    @Test
    public void pickLocalPhotos() {
        SubmitPostActivity writing = Robolectric.buildActivity(SubmitPostActivity.class,
                SubmitPostActivity.newActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        tapLater(writing.findViewById(R.id.image_resources_button));
        // The editor starts the picker for a result; the recorded intent builds the picker and
        // later routes its result back.
        ShadowActivity.IntentForResult pick = shadowOf(writing).getNextStartedActivityForResult();
        LocalImagePickerActivity picker = open(pick.intent);
        GridView grid = picker.findViewById(R.id.photo_gridView);
        check(picker, first);
        // The label reads selected over maximum, with 9 as the limit the editor passes.
        assertEquals("1/9", ((TextView) picker.findViewById(R.id.selected_image_count_textView)).getText().toString());

        // the album filter: only the photos of "Download"
        picker.findViewById(R.id.atlas_name_checkBox).performClick();
        ListView albums = picker.findViewById(R.id.photo_album_listView);
        // There are three entries for two albums; the loop clicks whichever one is named
        // "Download" rather than relying on its position.
        assertEquals(3, albums.getAdapter().getCount());
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            if ("Download".equals(((PhotoAlbumListModel) albums.getAdapter().getItem(i)).getPhotoAlbumName())) {
                albums.performItemClick(null, i, i);
            }
        }
        // Filtering leaves only the one Download photo in the grid, and the checkbox label shows
        // the chosen album.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Download", ((CheckBox) picker.findViewById(R.id.atlas_name_checkBox)).getText().toString());
        check(picker, download);

        tapLater(picker.findViewById(R.id.complete_button));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(writing).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The first photo stays selected across the album switch, and the returned list keeps pick
        // order: the Camera photo, then the Download one.
        List<LocalPhoto> picked = ((LocalImagePicker) writing.findViewById(R.id.localImagePicker)).getSelectedImageList();
        assertEquals(first, picked.get(0).getOriginal());
        assertEquals(download, picked.get(1).getOriginal());
        // With photos attached, the editor's title-bar submit button becomes enabled.
        assertTrue(rightButton(writing.findViewById(R.id.title_bar)).isEnabled());
    }

    @Test
    public void previewSelectedPhotos() throws Exception {
        // Opened directly with both Camera photos preselected and a maximum of 9; the preview
        // button is waited on until it turns enabled.
        LocalImagePickerActivity picker = open(LocalImagePickerActivity.newActivityIntent(RuntimeEnvironment.getApplication(),
                selection(first, second), 9));
        Wait.until(() -> picker.findViewById(R.id.preview_button).isEnabled());
        picker.findViewById(R.id.preview_button).performClick();
        ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
        LocalImagePreviewActivity preview = Robolectric.buildActivity(LocalImagePreviewActivity.class, next.intent).setup().get();
        TextView done = (TextView) rightButton(preview.findViewById(R.id.title_bar));
        // The preview's done button counts the selected photos.
        assertEquals("完成(2)", done.getText().toString());

        // Unchecking the shown photo drops the count to 1; since only the second photo comes back,
        // the preview was showing the first.
        preview.findViewById(R.id.icon_check).performClick();
        assertEquals("完成(1)", done.getText().toString());
        done.performClick();
        assertTrue(preview.isFinishing());
        // The picker finishes as soon as it gets the preview's done result, passing the selection
        // on as its own result intent.
        shadowOf(picker).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        List<LocalPhoto> result = LocalImagePickerActivity.getSelectedPhotoListFormActivityResultData(shadowOf(picker).getResultIntent());
        assertEquals(1, result.size());
        assertEquals(second, result.get(0).getOriginal());
    }

    @Test
    public void thePickerKeepsToItsMaxCount() throws Exception {
        try {
            // newActivityIntent throws IllegalArgumentException when the preselection is larger
            // than the maximum, here two photos against 1.
            LocalImagePickerActivity.newActivityIntent(RuntimeEnvironment.getApplication(), selection(first, second), 1);
            fail("two photos are more than one");
        } catch (IllegalArgumentException expected) {
        }
        LocalImagePickerActivity picker = open(LocalImagePickerActivity.newActivityIntent(RuntimeEnvironment.getApplication(),
                selection(first), 1));
        // With one photo already chosen and a maximum of 1, tapping another shows a toast and
        // leaves the count at 1/1.
        check(picker, second);
        assertEquals("最多可添加1张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", ((TextView) picker.findViewById(R.id.selected_image_count_textView)).getText().toString());
    }

    private static LocalImagePickerActivity open(Intent intent) {
        // The grid fills after setup, so this waits for all three seeded photos before the test
        // touches any cell.
        LocalImagePickerActivity picker = Robolectric.buildActivity(LocalImagePickerActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.photo_gridView);
        Wait.until(() -> grid.getAdapter().getCount() == 3);
        return picker;
    }

    /** Taps the check mark of the photo's cell in the grid. */
    private static void check(LocalImagePickerActivity picker, String path) {
        GridView grid = picker.findViewById(R.id.photo_gridView);
        // Lays out the activity so the grid has child views; child i is taken as the cell of
        // adapter position i, which holds while the grid shows from position 0.
        layout(picker);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (path.equals(((LocalPhoto) grid.getAdapter().getItem(i)).getOriginal())) {
                grid.getChildAt(i).findViewById(R.id.icon_check).performClick();
                return;
            }
        }
        // Reached when no grid item has that original path, for example when the album filter
        // hides it.
        fail("no cell of " + path);
    }

    private static ArrayList<LocalPhoto> selection(String... paths) {
        ArrayList<LocalPhoto> photos = new ArrayList<>();
        for (String path : paths) {
            // Entries built from paths alone serve as a preselection for newActivityIntent;
            // getOriginal of each equals its path, which the assertions rely on.
            photos.add(new LocalPhoto("", path, path, 0, 8, 8));
        }
        return photos;
    }
}
