/*
 * Checks the team file list. Logged in to IM the way the app logs in, a user sends one file
 * message and one text message to a new team. The file list opened for that team shows only the
 * file, and tapping the file starts the download screen with that same message. The app is started
 * before each test, and IM is logged out after it.
 */
package com.renvodex.app.file_list;

import android.content.Intent;

import com.netease.nim.app.session.activity.FileDownloadActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static com.renvodex.app.team.TeamTestTools.send;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {
    /**
     * A fresh local server for each test.
     */
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        appStarted();
    }

    /**
     * Logs IM out so that the next test starts without the session made here.
     */
    @After
    public void tearDown() {
        NimUIKit.logout();
    }

    @Test
    public void teamFiles() throws Exception {
        LoginNetRespondBean me = Net.login("13800001761", "Owen");
        // The team is created in the tribe that myTribe finds by its name; fixture turns the login
        // reply into a fixture user.
        String teamId = Fixtures.newTeam(fixture(me), myTribe("资料站").getTribeID(), "资料群");
        imLoginAsTheApp(me);
        // A temporary text file gives the file message real content to send.
        File file = File.createTempFile("plan", ".txt");
        Files.write(file.toPath(), "周六十点开会".getBytes(StandardCharsets.UTF_8));
        // The file is sent under a display name unlike the temp file's own name, and the list is
        // expected to show that display name. The sent message is kept so that its uuid can be
        // compared later.
        IMMessage sent = send(MessageBuilder.createFileMessage(teamId, SessionTypeEnum.Team, file, "会议安排.txt"));
        // A text message in the same team; the list must leave it out.
        send(MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "不是文件"));

        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class,
                FileListActivity.newInstance(RuntimeEnvironment.getApplication(), teamId)).setup().get();
        // Waits until the laid-out activity shows the file's display name, because the list loads
        // asynchronously.
        Wait.until(() -> findText(layout(activity), "会议安排.txt") != null);
        assertNull(findText(activity.getWindow().getDecorView(), "不是文件"));

        // Taps the row by its visible text.
        tap(activity.getWindow().getDecorView(), "会议安排.txt");
        Intent download = started(activity, FileDownloadActivity.class);
        // The download screen gets the message in the "INTENT_EXTRA_DATA" extra, and it must be
        // the message that was sent, as matched by uuid.
        assertEquals(sent.getUuid(), ((IMMessage) download.getSerializableExtra("INTENT_EXTRA_DATA")).getUuid());
    }
}
