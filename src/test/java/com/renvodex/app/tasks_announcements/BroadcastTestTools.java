package com.renvodex.app.tasks_announcements;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.posts.local_image_picker.activity.LocalImagePickerActivity;
import com.renvodex.app.tribe.TribeTestTools;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import core_lib.domainbean_model.BroadcastDetails.BroadcastDetailsNetRequestBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.upvote.SimpleUpVoteManageSingleton;
import testsupport.Fixtures;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the broadcast screens' tests share: broadcasts made on the server, the rows of the app's lists, taps. */
public final class BroadcastTestTools {
    private static int next = 10000000;

    private BroadcastTestTools() {
    }

    /** A phone number no other test of this JVM uses. */
    public static String phone() {
        return "137" + next++;
    }

    /** A tribe of its own lord (a new user); returns its id. */
    public static String newTribe(Fixtures.User lord) {
        return Fixtures.newTribe(lord, "站" + next++);
    }

    /** The app as started (what earlier tests left in its memory is gone: testsupport.LocalServerRule). */
    public static void freshApp() {
        // a phone whose storage takes the app's cache folders, and what the app's start sets up
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        appStarted();
    }

    /** Whether the like manager has nothing queued or on its way (its answers are in). */
    public static boolean likesSettled() {
        try {
            return ((LinkedList<?>) get(SimpleUpVoteManageSingleton.getInstance, "waitingQueue")).isEmpty()
                    && ((INetRequestHandle) get(SimpleUpVoteManageSingleton.getInstance, "netRequestHandleForUpVote")).isIdle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the screen closes itself; on timeout says what the app last toasted. */
    public static void finished(Activity activity) {
        try {
            Wait.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return activity.isFinishing();
            });
        } catch (AssertionError e) {
            throw new AssertionError("still open; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** An announcement published now; returns its id. */
    public static String announce(Fixtures.User as, String tribeId, String title, String... more) {
        return publish(as, tribeId, "1", title, more);
    }

    /** A task for any number of members that ends in a day; returns its id. */
    public static String task(Fixtures.User as, String tribeId, String title, String... more) {
        String[] all = new String[more.length + 2];
        all[0] = "endTime";
        all[1] = minute(System.currentTimeMillis() + 86400000L);
        System.arraycopy(more, 0, all, 2, more.length);
        return publish(as, tribeId, "2", title, all);
    }

    static String publish(Fixtures.User as, String tribeId, String type, String title, String... more) {
        String[] all = new String[more.length + 8];
        String[] head = {"tribeID", tribeId, "type", type, "name", title, "contents", "正文" + title};
        System.arraycopy(head, 0, all, 0, 8);
        System.arraycopy(more, 0, all, 8, more.length);
        return Fixtures.post(as, "tribe/post/addpost", all).get("id").getAsString();
    }

    /** A time as the app's submit request sends it (to the minute). */
    public static String minute(long millis) {
        return DateFormat.format("yyyy/MM/dd HH:mm", millis).toString();
    }

    /** The tribe as the logged-in user sees it (with his duty), as the drawer hands it on. */
    public static Tribe tribe(String tribeId) {
        return Net.ok(new GetTribeInfoToUserNetRequestBean(tribeId));
    }

    /** A broadcast as the logged-in user sees it now on the server. */
    public static BroadcastModel details(String id, String tribeId) {
        return Net.ok(new BroadcastDetailsNetRequestBean(id, tribeId));
    }

    /** The user the app logged in, as the server fixtures know him (other screens' tests call it here). */
    public static Fixtures.User fixture(LoginNetRespondBean user) {
        return TribeTestTools.fixture(user);
    }

    /** The app's rows: the list also holds its refresh header and load-more footer. */
    public static int rows(XRecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    /** The view of the app's i-th row, laid out on a phone-sized screen. */
    public static View row(XRecyclerView list, int i) {
        layout(list.getRootView());
        list.scrollToPosition(i + 1);
        layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** The list scrolled near its end, then a finger dragging it the rest of the way and lifting: it then loads its next page. */
    public static void dragUp(XRecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 2);
        layout(list.getRootView());
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - 100 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 1000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap more than half a second (wall clock) after the last one: the app drops quicker ones as double taps. */
    public static void tapLater(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the photo picker the screen (or its dialog) opened, with n new pictures picked there. */
    public static void pickPhotos(Activity activity, int n) throws IOException {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<LocalPhoto> photos = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
            photos.add(new LocalPhoto("" + i, picture.getPath(), picture.getPath(), picture.length(), 8, 8));
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                LocalImagePickerActivity.IntentExtraKeyEnum.SelectedPhotoList.name(), photos));
    }

    /** The title bar's right button. */
    public static View rightButton(View titleBar) {
        return ((ViewGroup) titleBar).getChildAt(2);
    }

    static Object get(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
