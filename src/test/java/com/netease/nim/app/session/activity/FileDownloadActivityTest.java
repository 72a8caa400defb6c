package com.netease.nim.app.session.activity;

import android.content.Intent;
import android.widget.Button;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renvodex.app.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import testsupport.Net;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadActivityTest {

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private ActivityController<FileDownloadActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        NimUIKit.logout();
    }

    @Test
    public void downloadButtonFetchesTheTeamFileToItsSavePath() throws Exception {
        Fixtures.User owner = Fixtures.newUser("13900000031");
        String teamId = Fixtures.newTeam(owner, Fixtures.newTribe(owner, "资料站"), "资料群");
        login(owner);
        File file = File.createTempFile("plan", ".txt");
        Files.write(file.toPath(), "周六十点开会".getBytes("UTF-8"));
        final IMMessage message = MessageBuilder.createFileMessage(teamId, SessionTypeEnum.Team, file, "会议安排.txt");
        final boolean[] sent = {false};
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                sent[0] = true;
            }

            @Override
            public void onFailed(int code) {
                throw new AssertionError("send failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                throw new AssertionError(exception);
            }
        });
        Wait.until(() -> sent[0]);
        File saved = new File(((FileAttachment) message.getAttachment()).getPathForSave());
        saved.delete();

        controller = Robolectric.buildActivity(FileDownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileDownloadActivity.class).putExtra("INTENT_EXTRA_DATA", message)).setup();
        Button downloadBtn = controller.get().findViewById(R.id.download_btn);
        downloadBtn.performClick();

        // the button changes when the finished download's answer reaches the main thread, after the file is in place
        String downloaded = RuntimeEnvironment.getApplication().getString(R.string.file_transfer_state_downloaded);
        Wait.until(() -> downloaded.equals(downloadBtn.getText().toString()));
        assertFalse(downloadBtn.isEnabled());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(saved.toPath()));
        assertFalse(new File(saved.getPath() + ".tmp").exists());
    }

    private static void login(Fixtures.User user) {
        Net.imLogin(user.userID, user.token);
    }
}
