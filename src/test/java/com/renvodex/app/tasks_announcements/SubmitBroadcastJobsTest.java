/*
 * Robolectric tests of the screens that publish announcements, tasks and general broadcasts, and
 * of the team picker they open. setUp logs the app in as a new user and makes him lord of a new
 * tribe, so the screens publish as him. A test fills the title and text with write and answers any
 * picker the screen started (pickPhotos, chooseTeams, receiveResult). It then taps the title bar's
 * right button to send and waits through finished until the screen closes itself. Finally it reads
 * the stored broadcast back from the server through newest, picture and lastIn. A picker can be
 * answered only after the tap that starts it, because the answer goes to the screen's last started
 * activity for a result.
 */
package com.renvodex.app.tasks_announcements;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.belriria.share.sina_weibo.SimpleSinaOauth;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdetec.bqmmsdk.bean.BQMMGif;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvodex.app.R;
import com.renvodex.app.bqmm.BQMMListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.finished;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.freshApp;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.newTribe;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.phone;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.pickPhotos;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rightButton;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.row;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.rows;
import static com.renvodex.app.tasks_announcements.BroadcastTestTools.tapLater;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing announcements, tasks and general broadcasts, and the receiving teams. */
@RunWith(RobolectricTestRunner.class)
public class SubmitBroadcastJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private Fixtures.User lord;
    private String tribeId;

    @Before
    public void setUp() throws Exception {
        freshApp();
        // The app's session and the server fixture are the same user, so what the screens send is
        // published by the tribe's lord.
        lord = fixture(Net.login(phone(), "Lord"));
        tribeId = newTribe(lord);
    }

    @Test
    public void publishAnnouncement() throws Exception {
        // Two teams, of which only the first is chosen; the second shows that the broadcast does
        // not reach teams that were not chosen.
        String team = Fixtures.newTeam(lord, tribeId, "应援一群");
        String other = Fixtures.newTeam(lord, tribeId, "应援二群");
        SubmitAnnouncementActivity activity = start(SubmitAnnouncementActivity.class,
                SubmitAnnouncementActivity.newIntentForCreate(RuntimeEnvironment.getApplication(), tribeId, "公告站"));
        View send = rightButton(activity.findViewById(R.id.title_bar));
        // Send stays disabled until both a title and a text are typed.
        assertFalse(send.isEnabled());
        write(activity, "今晚八点直播", "大家记得准时来看直播");
        assertTrue(send.isEnabled());
        // The tap starts the photo picker, which pickPhotos then answers with one new picture.
        tapLater(activity.findViewById(R.id.imageView_button));
        pickPhotos(activity, 1);
        // The tap starts the team picker, and chooseTeams returns only the first team.
        tapLater(activity.findViewById(R.id.sync_team_member));
        chooseTeams(activity, team);

        tapLater(send);
        finished(activity);
        JsonObject posted = newest("1");
        assertEquals("今晚八点直播", posted.get("name").getAsString());
        assertEquals("大家记得准时来看直播", posted.get("contents").getAsString());
        // With teams chosen, the test expects a receiver type of 2.
        assertEquals(2, posted.get("broadcastReceiverType").getAsInt());
        // The uploaded picture is stored under a path that holds the lord's user id.
        assertTrue(picture(posted).get("realUrl").getAsString().contains("/yigang/tribe/posts/" + lord.userID + "-"));
        assertEquals(posted.get("id"), lastIn(team).get("id"));
        // getlast for a team the broadcast never reached has no id.
        assertFalse(lastIn(other).has("id"));
    }

    @Test
    public void aTimedAnnouncementWaitsForItsTimeWhichMustBeLaterThanNow() {
        SubmitAnnouncementActivity activity = start(SubmitAnnouncementActivity.class,
                SubmitAnnouncementActivity.newIntentForCreate(RuntimeEnvironment.getApplication(), tribeId, "公告站"));
        write(activity, "明天的公告", "明天才能看到这条");
        tapLater(activity.findViewById(R.id.timed_publish));
        View timing = dialog(activity, "PublishTimedTaskDialogFragment").getView();
        // A date of yesterday must be rejected with the toast, and the dialog stays open for a
        // second try.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) timing.findViewById(R.id.date_picker)).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        timing.findViewById(R.id.confirm_button).performClick();
        assertEquals("定时发布的时间需要晚于当前时间", ShadowToast.getTextOfLatestToast());
        // the time picker shows an hour from now, which after 23:00 falls on the next day
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.HOUR_OF_DAY, 1);
        // The hour is added first. For example, at 23:30 the picker's time is 00:30, so the date
        // is moved two calendar days on, and the combined time stays more than an hour ahead as
        // the assertion below requires.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) timing.findViewById(R.id.date_picker)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        timing.findViewById(R.id.confirm_button).performClick();

        tapLater(rightButton(activity.findViewById(R.id.title_bar)));
        finished(activity);
        JsonObject posted = newest("1");
        // The broadcast is stored as timed, with state 1, and a fan who joins now gets an empty
        // announcement list.
        assertEquals(1, posted.get("state").getAsInt());
        assertTrue(posted.get("timing").getAsLong() > System.currentTimeMillis() + 3600000L);
        Fixtures.User fan = Fixtures.newUser(phone());
        Fixtures.joinTribe(fan, tribeId);
        assertEquals(0, Fixtures.post(fan, "tribe/post/getpost", "tribeID", tribeId, "type", "1").getAsJsonArray("postList").size());
    }

    @Test
    public void weiboSyncNeedsTheWeiboAppAndASignIn() {
        SubmitAnnouncementActivity activity = start(SubmitAnnouncementActivity.class,
                SubmitAnnouncementActivity.newIntentForCreate(RuntimeEnvironment.getApplication(), tribeId, "公告站"));
        // Without the Weibo app installed, the tap only toasts and leaves the box unchecked.
        CheckBox sync = activity.findViewById(R.id.sync_sina_weibo);
        sync.performClick();
        assertEquals("请安装微博", ShadowToast.getTextOfLatestToast());
        assertFalse(sync.isChecked());

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        // Set before init and cleared in finally together with deauthorize, so neither this
        // profile nor the sign-in outlives this test.
        System.setProperty("renvodex.oauthProfile", "uid=wb7&name=Fan&accessToken=tok7&refreshToken=r7");
        try {
            // as the app's start does
            SimpleSinaOauth.getInstance.init(RuntimeEnvironment.getApplication(), "YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                    "https://sns.whalecloud.com/sina2/callback", "follow_app_official_microblog");
            sync.performClick();
            Wait.until(() -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(sync.isChecked());
        } finally {
            System.clearProperty("renvodex.oauthProfile");
            SimpleSinaOauth.getInstance.deauthorize();
        }
    }

    @Test
    public void publishTask() {
        SubmitTaskActivity activity = start(SubmitTaskActivity.class,
                SubmitTaskActivity.newIntentForCreate(RuntimeEnvironment.getApplication(), tribeId, "公告站"));
        write(activity, "连续打卡七天", "每天在这里打卡一次");
        // Chooses a custom member count of 5 and marks the task urgent; both are checked on the
        // stored task.
        activity.findViewById(R.id.custom_number_button).performClick();
        ((EditText) activity.findViewById(R.id.custom_number_editText)).setText("5");
        activity.findViewById(R.id.urgent_task_checkbox).performClick();

        tapLater(rightButton(activity.findViewById(R.id.title_bar)));
        // the progress dialog runs about 5 s before the screen closes
        finished(activity);
        JsonObject posted = newest("2");
        assertEquals("连续打卡七天", posted.get("name").getAsString());
        assertEquals(5, posted.get("number").getAsInt());
        assertEquals(1, posted.get("urgent").getAsInt());
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(posted.get("endTime").getAsLong());
        // With no end time picked, the task ends at 23:59.
        assertEquals(23, end.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, end.get(Calendar.MINUTE));
    }

    @Test
    public void aTaskNeedsAValidMemberCountAndUrgentOnesAreLimitedToThreeADay() {
        // Three urgent tasks already exist for today, which is the limit, so ticking urgent on a
        // fourth leaves the box disabled and unchecked.
        for (int i = 0; i < 3; i++) {
            BroadcastTestTools.task(lord, tribeId, "加急" + i, "urgent", "1");
        }
        SubmitTaskActivity activity = start(SubmitTaskActivity.class,
                SubmitTaskActivity.newIntentForCreate(RuntimeEnvironment.getApplication(), tribeId, "公告站"));
        write(activity, "人数为零", "这个活动人数不对");
        activity.findViewById(R.id.custom_number_button).performClick();
        ((EditText) activity.findViewById(R.id.custom_number_editText)).setText("0");
        tapLater(rightButton(activity.findViewById(R.id.title_bar)));
        assertEquals("请输入合法的人数", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.urgent_task_checkbox).performClick();
        Wait.until(() -> !activity.findViewById(R.id.urgent_task_checkbox).isEnabled());
        assertFalse(((CheckBox) activity.findViewById(R.id.urgent_task_checkbox)).isChecked());
    }

    @Test
    public void publishGeneralBroadcast() throws Exception {
        SubmitBroadcastActivity activity = start(SubmitBroadcastActivity.class,
                SubmitBroadcastActivity.newIntentForCreate(RuntimeEnvironment.getApplication(), tribeId, "公告站"));
        // Chooses the announcement type, which is why the result is read with newest("1").
        activity.findViewById(R.id.announcements_button).performClick();
        write(activity, "新歌上线", "快来听新歌");
        tapLater(activity.findViewById(R.id.hyperlink_button));
        View link = dialog(activity, "AddHyperlinkDialogFragment").getView();
        ((EditText) link.findViewById(R.id.add_hyperlink_editText)).setText("http://music.example/song");
        link.findViewById(R.id.complete_textView).performClick();
        tapLater(activity.findViewById(R.id.gif_button));
        ShadowActivity.IntentForResult gifs = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BQMMListActivity.class.getName(), gifs.intent.getComponent().getClassName());
        // The gif's URLs point at the local server, so the app can fetch and upload it.
        String base = server.get().baseUrl() + "/api/bqmm/";
        shadowOf(activity).receiveResult(gifs.intent, Activity.RESULT_OK,
                new Intent().putExtra("gif_model", new BQMMGif(base + "dance_thumb.gif", base + "dance.gif")));
        // Sending is tapped only after the picker holds the gif.
        Wait.until(() -> !((com.renvodex.app.posts.local_image_picker.controls.LocalImagePicker)
                activity.findViewById(R.id.local_image_picker)).getSelectedImageList().isEmpty());

        tapLater(rightButton(activity.findViewById(R.id.title_bar)));
        finished(activity);
        JsonObject posted = newest("1");
        assertEquals("新歌上线", posted.get("name").getAsString());
        assertEquals("快来听新歌[#url# http://music.example/song #url#]", posted.get("contents").getAsString());
        JsonObject gif = picture(posted);
        // A gif is stored with richMediaType "2", and its thumbnail is uploaded under the posts
        // path.
        assertEquals("2", gif.get("richMediaType").getAsString());
        assertTrue(gif.get("realUrl").getAsString().endsWith(".gif"));
        assertTrue(gif.get("thumbUrl").getAsString().contains("/yigang/tribe/posts/"));
    }

    @Test
    public void chooseReceivingTeams() throws Exception {
        String first = Fixtures.newTeam(lord, tribeId, "一群");
        String second = Fixtures.newTeam(lord, tribeId, "二群");
        // Opens the picker with the first team already chosen.
        BroadcastTeamListActivity activity = start(BroadcastTeamListActivity.class,
                BroadcastTeamListActivity.newIntent(RuntimeEnvironment.getApplication(), tribeId, Arrays.asList(first)));
        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        // the tribe's own first team, and the two new ones
        Wait.until(() -> rows(list) == 3);
        CheckBox one = teamBox(list, "一群");
        CheckBox two = teamBox(list, "二群");
        assertTrue(one.isChecked());
        assertFalse(two.isChecked());
        // Both clicks swap the selection, so only the second team is returned under "ids".
        one.performClick();
        two.performClick();

        rightButton(activity.findViewById(R.id.title_bar)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(second), shadowOf(activity).getResultIntent().getStringArrayListExtra("ids"));
    }

    /** The check box of the team row showing the name. */
    private static CheckBox teamBox(XRecyclerView list, String name) {
        // row() scrolls to and lays out each row; the first row whose name matches wins, and no
        // match ends the test with an AssertionError.
        for (int i = 0; i < rows(list); i++) {
            View row = row(list, i);
            TextView label = row.findViewById(R.id.team_name_textView);
            if (label != null && name.equals(label.getText().toString())) {
                return row.findViewById(R.id.check_box);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /** Types a title and a text into the screen. */
    private static void write(Activity activity, String title, String text) {
        ((EditText) activity.findViewById(R.id.title_editText)).setText(title);
        ((EditText) activity.findViewById(R.id.content_editText)).setText(text);
    }

    /** Answers the team picker the screen opened with the given teams chosen. */
    private static void chooseTeams(Activity activity, String... teamIds) {
        // Fails unless the last activity the screen started for a result is the team picker.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BroadcastTeamListActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList(teamIds))));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits because a shown dialog fragment is not in the fragment manager right away.
     */
    private static Fragment dialog(FragmentActivity activity, String tag) {
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The newest broadcast of a type, as its publisher sees it on the server. */
    private JsonObject newest(String type) {
        // Takes element 0 as the newest broadcast; an empty postList makes get(0) throw.
        JsonArray list = Fixtures.post(lord, "tribe/post/getpost", "tribeID", tribeId, "type", type).getAsJsonArray("postList");
        return list.get(0).getAsJsonObject();
    }

    /** The first picture of a broadcast (its pic is a JSON array of them). */
    static JsonObject picture(JsonObject broadcast) {
        // pic holds a JSON array encoded as a string, so it is parsed before the first element is
        // taken.
        return JsonParser.parseString(broadcast.get("pic").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
    }

    /** The newest broadcast that reaches a team (the chat banner's). */
    private JsonObject lastIn(String teamId) {
        // Asked as the lord, for the given team.
        return Fixtures.post(lord, "tribe/post/getlast", "tribeID", tribeId, "teamID", teamId, "userID", lord.userID);
    }
}
