package com.netease.nim.app.session.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.nim.app.session.extension.CustomAttachParser;
import com.netease.nim.app.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import testsupport.Net;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnapChatActionTest {

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private ActivityController<FragmentActivity> host;

    @After
    public void tearDown() {
        host.destroy();
        NimUIKit.logout();
    }

    @Test
    public void pickedPictureReachesTheOtherMemberAsBurnAfterReadingMessage() throws Exception {
        Fixtures.User owner = Fixtures.newUser("13900000011");
        Fixtures.User member = Fixtures.newUser("13900000012");
        String tribeId = Fixtures.newTribe(owner, "摄影站");
        Fixtures.joinTribe(member, tribeId);
        String teamId = Fixtures.newTeam(owner, tribeId, "摄影小组", member);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        login(owner);

        SnapChatAction action = new SnapChatAction();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        TeamMessageFragment chat = openChat(activity, teamId, action);

        action.onClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        File picture = File.createTempFile("snap", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        chat.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // What the other member's device gets: the uploaded picture, not the sender's file.
        Wait.until(() -> lastMessageOf(teamId) != null && lastMessageOf(teamId).getAttachment() instanceof SnapChatAttachment
                && ((SnapChatAttachment) lastMessageOf(teamId).getAttachment()).getUrl() != null);
        NimUIKit.logout();
        login(member);
        SnapChatAttachment received = (SnapChatAttachment) lastMessageOf(teamId).getAttachment();
        assertNull(received.getPath());
        assertNotNull(received.getUrl());
        assertEquals(4, received.getSize());
        assertTrue(received.getDisplayName().endsWith(".png"));
    }

    private static TeamMessageFragment openChat(FragmentActivity activity, String teamId, BaseAction action) {
        SessionCustomization customization = new SessionCustomization();
        customization.actions = new ArrayList<>();
        customization.actions.add(action);
        Bundle args = new Bundle();
        args.putString("account", teamId);
        args.putSerializable("type", SessionTypeEnum.Team);
        args.putSerializable("customization", customization);
        TeamMessageFragment chat = new TeamMessageFragment();
        chat.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        return chat;
    }

    private static IMMessage lastMessageOf(String teamId) {
        final List<IMMessage> result = new ArrayList<>();
        final boolean[] done = {false};
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(teamId, SessionTypeEnum.Team, 0), QueryDirectionEnum.QUERY_OLD, 1, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (messages != null) {
                            result.addAll(messages);
                        }
                        done[0] = true;
                    }
                });
        Wait.until(() -> done[0]);
        return result.isEmpty() ? null : result.get(0);
    }

    private static void login(Fixtures.User user) {
        Net.imLogin(user.userID, user.token);
    }
}
