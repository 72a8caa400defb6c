/*
 * Tests BQMMListActivity, the GIF search list, against the local server. searchAndPickGif opens it
 * as the broadcast editor does, picks a result, and hands the result intent back to the editor.
 * The other test opens the list directly and checks how searches replace the results. search()
 * types a word, fires the keyboard's search action and drains the main looper, so results can be
 * waited on right after it.
 */
package com.renvodex.app.bqmm;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixdetec.bqmmsdk.bean.BQMMGif;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.R;
import com.renvodex.app.posts.local_image_picker.controls.LocalImagePicker;
import com.renvodex.app.tasks_announcements.SubmitBroadcastActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.fixture;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.row;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rows;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching and picking a BQMM GIF, from the general broadcast editor. */
@RunWith(RobolectricTestRunner.class)
public class BQMMListJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void searchAndPickGif() throws Exception {
        freshApp();
        // A new tribe owned by a logged-in user gives the editor the tribe ID it is created for.
        String tribeId = newTribe(fixture(Net.login(phone(), "Lord")));
        SubmitBroadcastActivity editor = Robolectric.buildActivity(SubmitBroadcastActivity.class,
                SubmitBroadcastActivity.newIntentForCreate(RuntimeEnvironment.getApplication(), tribeId, "公告站")).setup().get();
        // The GIF button starts the list for a result. The request intent is kept to build the
        // list and later to deliver its result.
        tapLater(editor.findViewById(R.id.gif_button));
        ShadowActivity.IntentForResult gifs = shadowOf(editor).getNextStartedActivityForResult();
        BQMMListActivity list = Robolectric.buildActivity(BQMMListActivity.class, gifs.intent).setup().get();
        XRecyclerView results = list.findViewById(R.id.xRecyclerView);

        search(list, "加油");
        // Exactly one GIF matches this word.
        Wait.until(() -> rows(results) == 1);
        row(results, 0).performClick();
        assertTrue(list.isFinishing());
        // The picked GIF comes back as a serializable extra under GIF_MODEL, with its sticker URL
        // on the local server.
        BQMMGif gif = (BQMMGif) shadowOf(list).getResultIntent().getSerializableExtra(BQMMListActivity.GIF_MODEL);
        assertEquals(server.get().baseUrl() + "/api/bqmm/cheer.gif", gif.getSticker_url());

        // Delivers the list's result intent to the editor as the answer to the original request.
        shadowOf(editor).receiveResult(gifs.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        LocalImagePicker picked = editor.findViewById(R.id.local_image_picker);
        // The editor's picker gains one image, marked as a GIF.
        Wait.until(() -> picked.getSelectedImageList().size() == 1);
        assertTrue(picked.getSelectedImageList().get(0).isGif());
    }

    @Test
    public void aSearchReplacesTheResultsAndAWordWithoutGifsSaysSo() {
        BQMMListActivity list = Robolectric.buildActivity(BQMMListActivity.class,
                BQMMListActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        XRecyclerView results = list.findViewById(R.id.xRecyclerView);
        // An empty word lists every GIF the server has, eight rows.
        search(list, "");
        Wait.until(() -> rows(results) == 8);
        search(list, "笑");
        Wait.until(() -> rows(results) == 1);

        // A word with no GIFs shows the no-more-data toast and keeps the previous single row.
        search(list, "不存在的词");
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(results));
        // The close button empties the result list.
        list.findViewById(R.id.search_close_button).performClick();
        assertEquals(0, rows(results));
    }

    /** Types the word in the search box and presses the keyboard's search key. */
    private static void search(BQMMListActivity list, String word) {
        EditText box = list.findViewById(R.id.search_text_editText);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the main looper's queued tasks so the search's work posted there has been handled.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
