/*
 * Tests saving a received picture as an app face and sending it back to a team from the face list.
 * The test starts the app, logs in to IM as the app user, and builds a tribe and team. It writes a
 * small PNG to the cache directory, sends it as a team image message and opens the team chat. A
 * long press saves the picture through the "存表情" menu item; the chat's plus panel then opens
 * AppFaceListActivity. Picking the face sends it as an image message and restarts the main
 * activity on the team session. Every activity controller is kept in opened so tearDown destroys
 * it before logging out of NimUIKit.
 */
package com.renvodex.app.app_face_list;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.chatPage;
import static com.renvodex.app.team.TeamTestTools.history;
import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.me;
import static com.renvodex.app.team.TeamTestTools.messageList;
import static com.renvodex.app.team.TeamTestTools.openChat;
import static com.renvodex.app.team.TeamTestTools.send;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppFaceListActivityTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Collects every controller the test starts; tearDown destroys each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        NimUIKit.logout();
    }

    /** The first view of the row that answers a long press (the message's content). */
    private static View longClickable(View view) {
        // Depth-first search in pre-order, so a long-clickable parent wins over its children. It
        // returns null when no view in the subtree answers a long press.
        if (view.isLongClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = longClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sendAppFaces() throws Exception {
        ActivityController<MainActivityDiscord> main = MainTestTools.startApp("13800001781", null);
        opened.add(main);
        imLoginAsTheApp();
        String tribeId = Fixtures.newTribe(me(), "表情站");
        String teamId = Fixtures.newTeam(me(), tribeId, "表情群");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "smile.png");
        // ImageIO writes a real 8 by 8 PNG file so the image message has a valid picture to upload
        // and display.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        send(MessageBuilder.createImageMessage(teamId, SessionTypeEnum.Team, picture, "smile.png"));
        ActivityController<MainActivityDiscord> chat = openChat(main.get(), SessionTypeEnum.Team, teamId, tribeId);
        opened.add(chat);

        // long press on the picture: save it as a face
        RecyclerView list = messageList(chat.get());
        // The list is looked up again on each poll and waits for exactly one row, the sent
        // picture.
        Wait.until(() -> messageList(chat.get()).getChildCount() == 1);
        longClickable(list.getChildAt(0)).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu item is clicked by the index of its label, so the test does not depend on the
        // item's position.
        shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf("存表情"));
        // Saving adds exactly one face to the disk cache that the face list reads from.
        assertEquals(1, GlobalDataCacheForDiskTools.getAppFaceList().size());

        // the chat's "+" actions: faces
        View messages = chatPage(chat.get()).getChildFragmentManager().getFragments().get(0).getView();
        tap(messages, "+");
        tap(messages, RuntimeEnvironment.getApplication().getString(R.string.input_panel_app_face));
        // started returns the intent the chat issued for AppFaceListActivity, which is turned into
        // a real activity here.
        AppFaceListActivity faces = Robolectric.buildActivity(AppFaceListActivity.class, started(chat.get(), AppFaceListActivity.class)).setup().get();
        // Lays out the face list page before its first cell's click view is looked up.
        layout(faces);
        faces.findViewById(R.id.cell_clickView).performClick();
        // the picked face goes to the team as a picture, then the team's chat opens
        Wait.until(() -> history(teamId, SessionTypeEnum.Team).size() == 2);
        IMMessage face = history(teamId, SessionTypeEnum.Team).get(1);
        assertEquals(MsgTypeEnum.image, face.getMsgType());
        assertEquals("[表情]", face.getContent());
        // After sending, the face list starts MainActivityDiscord with the team id as its session
        // id.
        Intent back = started(faces, MainActivityDiscord.class);
        assertEquals(teamId, back.getStringExtra(MainActivityDiscord.IntentExtraKeyEnum.SessionID.name()));
    }
}
