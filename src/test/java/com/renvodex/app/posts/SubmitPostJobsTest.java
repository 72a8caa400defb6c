/*
 * Tests writing a post in SubmitPostActivity against a local server: text, picked photos or a
 * picked video, saving to and reopening from the draft box, and publishing. Each test starts from
 * a fresh app, an empty draft store and a new tribe owned by a logged-in writer. Pickers are never
 * run. The test takes the request the activity started for a result and answers it with the result
 * the picker would return. The published post is read back as JSON from the server's newest-posts
 * listing. Other tests check that sending needs content, that back offers a draft only when there
 * is content, and that a missing file stops the upload while keeping what was written.
 */
package com.renvodex.app.posts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvodex.app.R;
import com.renvodex.app.posts.draft_box.PostsDraftBox;
import com.renvodex.app.posts.local_video_picker.activity.LocalVideoPickerActivity;
import com.renvodex.app.posts.local_video_picker.activity.LocalVideoPreviewActivity;
import com.renvodex.app.posts.local_video_picker.controls.LocalVideoPicker;
import com.renvodex.app.posts.local_video_picker.model.LocalVideo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import core_lib.domainbean_model.PostsList.RichMediaElementDarft.ImageElementDraft;
import core_lib.domainbean_model.PostsList.RichMediaElementDarft.RichMediaElementDraft;
import core_lib.global_data_cache.GlobalConstant;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.finished;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.fixture;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.pickPhotos;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rightButton;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing a post with its draft box. */
@RunWith(RobolectricTestRunner.class)
public class SubmitPostJobsTest {
    /**
     * A JUnit rule, so it wraps each test method.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Set in setUp; used to open the writer and to check the published post's channelId.
     */
    private String tribeId;

    @Before
    public void setUp() throws Exception {
        freshApp();
        // The draft store outlives a single test, so it is emptied first; later assertions rely on
        // index 0 and on the store being empty.
        SimpleDraftTools.getInstance.removeAllDraft();
        tribeId = newTribe(fixture(Net.login(phone(), "Writer")));
    }

    @Test
    public void writePostWithDraftBox() throws Exception {
        SubmitPostActivity writing = open(SubmitPostActivity.newActivityIntentWithTribeId(RuntimeEnvironment.getApplication(), tribeId));
        write(writing, "今天的应援");
        // The image button opens the photo picker, and pickPhotos then answers it with two photos.
        tapLater(writing.findViewById(R.id.image_resources_button));
        pickPhotos(writing, 2);
        // Back with content opens a sheet instead of finishing the writer.
        writing.onBackPressed();
        // The 保存草稿 item saves the draft and closes the writer.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存草稿");
        finished(writing);
        PostsDraftBox draft = SimpleDraftTools.getInstance.getDraftList().getList().get(0);
        assertEquals(tribeId, draft.getTribeId());
        assertEquals(GlobalConstant.PostsTypeEnum.ImageText, draft.getPostsType());
        // Three elements: the text and the two photos.
        assertEquals(3, draft.getContents().size());
        // The cover is the first photo, element 1, because element 0 is the text.
        assertEquals(draft.getContents().get(1).getImage().getImagePath(), draft.getCoverImagePath());

        // Reopening from the draft must restore the text and both photos.
        SubmitPostActivity again = open(SubmitPostActivity.newActivityIntentWithDraftBox(RuntimeEnvironment.getApplication(), draft));
        assertEquals("今天的应援", ((EditText) again.findViewById(R.id.write_editText)).getText().toString());
        assertEquals(2, again.localResourceSelectorPickerView.getSelectedPhotoList().size());
        // The title bar's right button publishes; a successful publish must also delete the draft.
        tapLater(rightButton(again.findViewById(R.id.title_bar)));
        finished(again);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SimpleDraftTools.getInstance.getDraftList().getList().isEmpty());

        JsonObject post = newestPost();
        assertEquals(tribeId, post.get("channelId").getAsString());
        assertEquals("1", post.get("postProperty").getAsString());
        // postsType 3 is an image-text post, the same value PostsTestTools.post sends.
        assertEquals("3", post.get("postsType").getAsString());
        JsonArray contents = post.getAsJsonArray("contents");
        assertEquals("今天的应援", contents.get(0).getAsJsonObject().get("text").getAsString());
        JsonObject image = contents.get(1).getAsJsonObject();
        // mediaType 2 marks an image element; text elements carry 1.
        assertEquals(2, image.get("mediaType").getAsInt());
        // The width of 8 comes from the 8x8 PNG that the picked photos are made from.
        assertEquals(8, image.getAsJsonObject("image").get("width").getAsInt());
        // The post's cover id is the uploaded image's id.
        assertEquals(post.get("coverImageId").getAsString(), image.getAsJsonObject("image").get("_id").getAsString());
        // The url lies under the server's /files/, so the photo was uploaded before the post was
        // sent.
        assertTrue(image.getAsJsonObject("image").get("url").getAsString().startsWith(server.get().baseUrl() + "/files/"));
    }

    @Test
    public void aVideoPostCarriesThePickersTitleAndLength() throws Exception {
        SubmitPostActivity activity = open(SubmitPostActivity.newActivityIntentWithTribeId(RuntimeEnvironment.getApplication(), tribeId));
        pickVideo(activity);
        // The picker's first child is the title field.
        LocalVideoPicker picker = activity.findViewById(R.id.localVideoPicker);
        ((EditText) picker.getChildAt(0)).setText("晨跑");

        tapLater(rightButton(activity.findViewById(R.id.title_bar)));
        finished(activity);
        JsonObject post = newestPost();
        // postsType 2 for a video post, against 3 for image-text.
        assertEquals("2", post.get("postsType").getAsString());
        JsonObject video = post.getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonObject("video");
        assertEquals("晨跑", video.get("title").getAsString());
        // The picked clip's 15000 ms length reaches avLength unchanged.
        assertEquals(15000, video.get("avLength").getAsLong());
        assertEquals(post.get("coverImageId").getAsString(), video.get("_id").getAsString());
    }

    /** A 15 s clip picked through the video button, as the picker hands it back. */
    private static ArrayList<LocalVideo> pickVideo(SubmitPostActivity activity) throws Exception {
        // Adds a 15000 ms clip to the Camera album of the media store that the pickers query.
        File clip = new File(PostsTestTools.addVideo("Camera", 15000));
        tapLater(activity.findViewById(R.id.video_resources_button));
        // The picker request is taken rather than run, and its class is checked before it is
        // answered.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalVideoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<LocalVideo> videos = new ArrayList<>();
        // Built from the clip's name, path, length of 15000 ms and size; the empty first argument
        // is passed as it stands.
        videos.add(new LocalVideo("", clip.getName(), clip.getPath(), 15000, clip.length()));
        // The extra key is the enum's name, as the activity reads the selected list back.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(LocalVideoPickerActivity.IntentExtraKeyEnum.SelectedVideoList.name(), videos));
        // Returned so that a test can hand the same list back through the preview.
        return videos;
    }

    @Test
    public void aTypedVideoTitleStaysAfterThePreviewIsConfirmed() throws Exception {
        SubmitPostActivity activity = open(SubmitPostActivity.newActivityIntentWithTribeId(RuntimeEnvironment.getApplication(), tribeId));
        ArrayList<LocalVideo> videos = pickVideo(activity);
        LocalVideoPicker picker = activity.findViewById(R.id.localVideoPicker);
        ((EditText) picker.getChildAt(0)).setText("晨跑");

        // The picker's third child opens the preview; the title typed above must survive the
        // preview's result.
        tapLater(picker.getChildAt(2));
        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalVideoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // IsCompleted true, together with the same list, confirms the preview.
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LocalVideoPreviewActivity.IntentExtraKeyEnum.IsCompleted.name(), true)
                .putExtra(LocalVideoPreviewActivity.IntentExtraKeyEnum.SelectedVideoList.name(), videos));

        tapLater(rightButton(activity.findViewById(R.id.title_bar)));
        finished(activity);
        JsonObject video = newestPost().getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonObject("video");
        assertEquals("晨跑", video.get("title").getAsString());
    }

    @Test
    public void publishingNeedsContentAndBackOffersADraftOnlyForContent() {
        SubmitPostActivity activity = open(SubmitPostActivity.newActivityIntentWithTribeId(RuntimeEnvironment.getApplication(), tribeId));
        View send = rightButton(activity.findViewById(R.id.title_bar));
        // With nothing written, send is disabled.
        assertFalse(send.isEnabled());
        write(activity, "   ");
        // Whitespace alone still counts as no content.
        assertFalse(send.isEnabled());
        activity.onBackPressed();
        // With no content, back finishes at once and no draft sheet is shown.
        assertTrue(activity.isFinishing());

        // Opened with no tribe; typed text alone enables send.
        SubmitPostActivity other = open(SubmitPostActivity.newActivityIntent(RuntimeEnvironment.getApplication()));
        write(other, "不要了");
        assertTrue(rightButton(other.findViewById(R.id.title_bar)).isEnabled());
        other.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // 不保存 discards the writing, so the draft store must stay empty.
        tap(sheet.getWindow().getDecorView(), "不保存");
        finished(other);
        assertTrue(SimpleDraftTools.getInstance.getDraftList().getList().isEmpty());
    }

    @Test
    public void aDraftDropsPhotosGoneFromTheDeviceAndAFailedUploadKeepsTheWriting() throws Exception {
        File kept = PostsTestTools.picture();
        File gone = PostsTestTools.picture();
        ArrayList<RichMediaElementDraft> contents = new ArrayList<>();
        contents.add(RichMediaElementDraft.createInstanceForText("两张图"));
        for (File file : new File[]{kept, gone}) {
            contents.add(RichMediaElementDraft.createInstanceForImage(
                    new ImageElementDraft(file.getPath(), 8, 8, file.length())));
        }
        // Deleted before the writer opens, so the reopened draft must keep only the remaining
        // photo: 1 of 2.
        gone.delete();
        // A draft built directly, with the kept photo as its cover and the deleted one still in
        // its contents.
        PostsDraftBox draft = new PostsDraftBox("1", tribeId, GlobalConstant.CommunityPostsEnum.Mood,
                GlobalConstant.PostsTypeEnum.ImageText, "", kept.getPath(), contents);
        SubmitPostActivity activity = open(SubmitPostActivity.newActivityIntentWithDraftBox(RuntimeEnvironment.getApplication(), draft));
        assertEquals(1, activity.localResourceSelectorPickerView.getSelectedPhotoList().size());

        // The kept photo is deleted after opening, so publishing finds the file missing only at
        // upload time.
        kept.delete();
        tapLater(rightButton(activity.findViewById(R.id.title_bar)));
        // The failure toast starts with 要上传的文件不存在; the rest of its text is not checked.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("要上传的文件不存在"));
        // The writer stays open, no progress dialog is left, and the server lists no posts, so
        // nothing was published.
        assertFalse(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SubmitPostProgressDialogFragment"));
        assertEquals(0, Fixtures.post(null, "newpostsbytag").getAsJsonArray("list").size());
    }

    private static SubmitPostActivity open(Intent intent) {
        // setup() runs create, start and resume, so the views are ready for input on return.
        return Robolectric.buildActivity(SubmitPostActivity.class, intent).setup().get();
    }

    private static void write(SubmitPostActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.write_editText)).setText(text);
    }

    /**
     * Index 0 of the newest-posts listing is taken as the post just published; the listing is
     * requested with no user.
     */
    private static JsonObject newestPost() {
        return Fixtures.post(null, "newpostsbytag").getAsJsonArray("list").get(0).getAsJsonObject();
    }
}
