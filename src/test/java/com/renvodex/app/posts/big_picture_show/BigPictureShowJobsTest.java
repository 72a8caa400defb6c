/*
 * Robolectric tests drive the image viewer against a local server: one opens it from an
 * announcement row carrying three uploaded pictures and saves one of them, the other opens it over
 * the paged resource list and pages to its end. The login made in setUp acts as the tribe's owner,
 * and each test waits on the asynchronous UI and network with Wait.until before asserting. The
 * viewer is found through the fragment manager by its tag. The loaded resource list is read back
 * from the Cache, keyed by the same request object the viewer was given.
 */
package com.renvodex.app.posts.big_picture_show;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.R;
import com.renvodex.app.posts.PostsTestTools;
import com.renvodex.app.tasks_announcements.BroadcastListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.dranovel.other.cache.Cache;
import cn.dranovel.other.utils.SimpleMD5Tools;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.LocalCacheDataPathConstantTools;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.announce;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.fixture;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.row;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rows;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The full-screen image viewer. */
@RunWith(RobolectricTestRunner.class)
public class BigPictureShowJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * User logged in afresh for each test after freshApp, used to create the tribe and the posts.
     */
    private Fixtures.User lord;

    @Before
    public void setUp() throws Exception {
        freshApp();
        lord = fixture(Net.login(phone(), "Lord"));
    }

    @Test
    public void fullScreenImageViewer() throws Exception {
        String tribeId = newTribe(lord);
        // Three separate picture files are uploaded, so the saved download can be matched byte for
        // byte against exactly the third one.
        File[] pictures = {PostsTestTools.picture(), PostsTestTools.picture(), PostsTestTools.picture()};
        String[] urls = {PostsTestTools.upload(pictures[0]), PostsTestTools.upload(pictures[1]), PostsTestTools.upload(pictures[2])};
        // Builds a JSON array of picture entries; the comma is skipped only while the builder
        // still holds just "[", so three urls give "[{..},{..},{..}]", each entry using the same
        // url as thumbnail and full image.
        StringBuilder pic = new StringBuilder("[");
        for (String url : urls) {
            pic.append(pic.length() == 1 ? "" : ",").append("{\"richMediaType\":1,\"thumbUrl\":\"").append(url)
                    .append("\",\"realUrl\":\"").append(url).append("\"}");
        }
        announce(lord, tribeId, "三张图", "pic", pic.append("]").toString());
        // The list is opened for the tribe id with the announcements type, so the one announcement
        // posted above should be its only row.
        BroadcastListActivity activity = Robolectric.buildActivity(BroadcastListActivity.class, BroadcastListActivity.newIntentWithTribeId(
                RuntimeEnvironment.getApplication(), tribeId, GlobalConstant.BroadcastTypeEnum.Announcements, false, null)).setup().get();
        // opened by tribe id, the list comes once the tribe is loaded
        Wait.until(() -> activity.findViewById(R.id.xRecyclerView) != null && rows(activity.findViewById(R.id.xRecyclerView)) == 1);
        // The click goes to child 1 of the row's picture strip, the second picture, which is why
        // the pager must open on item 1 rather than 0.
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        ((ViewGroup) row(list, 0).findViewById(R.id.more_imageView_layout)).getChildAt(1).performClick();

        // Tapping a picture in the list shows the viewer under this tag, so the helper can look it
        // up without a reference to the fragment.
        View viewer = viewer(activity, "BigPictureShowDialogFragmentCanLoadMore");
        ViewPager pages = viewer.findViewById(R.id.big_picture_viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // Pictures opened from an announcement show no up-vote control; the resource-list viewer
        // below shows it as VISIBLE.
        assertEquals(View.GONE, viewer.findViewById(R.id.up_vote_button_layout).getVisibility());
        // Moves to the third page so the download acts on urls[2], the picture whose bytes are
        // compared afterwards.
        pages.setCurrentItem(2);
        tapLater(viewer.findViewById(R.id.download_button_control));
        Wait.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The download lands in the HD image cache directory under the lower-case MD5 of the
        // picture's url plus ".jpg", so the path is rebuilt from urls[2] instead of being read
        // from the viewer.
        File saved = new File(LocalCacheDataPathConstantTools.HDImageCachePathInSDCard(), SimpleMD5Tools.getMd5ToLowerCase(urls[2]) + ".jpg");
        assertArrayEquals(Files.readAllBytes(pictures[2].toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aViewerOverThePagedResourceListLoadsTheNextPageAtItsEnd() {
        // Posts 21 single-image posts, i from 0 to 20, each pointing at /files/i.png on the local
        // server so every picture can be told apart by its index.
        for (int i = 0; i < 21; i++) {
            Fixtures.post(lord, "app/submitnewpost", "postProperty", "1", "postsType", "3", "contents",
                    "[{\"mediaType\":2,\"image\":{\"_id\":\"" + i + "\",\"url\":\"" + server.get().baseUrl() + "/files/" + i + ".png\"}}]");
        }
        // The request is fetched once before the viewer opens; the viewer receives this same
        // object, and loaded() reads the response the Cache holds for it.
        ResourceListNetRequestBean request = new ResourceListNetRequestBean(0);
        Net.ok(request);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BigPictureShowDialogFragmentCanLoadMore.createInstanceCanLoadMore(19, request).show(host.getSupportFragmentManager(), "viewer");
        View viewer = viewer(host, "viewer");
        ViewPager pages = viewer.findViewById(R.id.big_picture_viewPager);
        // All 21 pictures are counted as soon as the viewer opens.
        assertEquals(21, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.up_vote_button_layout).getVisibility());

        // Moving to the last page, index 20, is what should make the viewer load further; the test
        // then waits until the cached response reports the last page, and the count stays 21 since
        // no more posts exist.
        pages.setCurrentItem(20);
        Wait.until(() -> loaded(request).isLastPage());
        assertEquals(21, pages.getAdapter().getCount());
        assertEquals(21, loaded(request).getList().size());
        // the oldest post's picture comes last
        assertEquals(server.get().baseUrl() + "/files/0.png", loaded(request).getList().get(20).getRealUrl());
    }

    /** The view of the viewer the activity shows under the tag. */
    private static View viewer(FragmentActivity activity, String tag) {
        // show() commits its transaction later, so the helper waits until the fragment exists and
        // has created its view before returning it.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Read again on each call, because the cached entry changes as pages load.
     */
    private static ResourceListNetRespondBean loaded(ResourceListNetRequestBean request) {
        return Cache.getInstance.getCache(request);
    }
}
