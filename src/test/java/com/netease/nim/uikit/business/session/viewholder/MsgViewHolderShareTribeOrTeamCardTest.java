package com.netease.nim.uikit.business.session.viewholder;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.netease.nim.app.session.extension.ShareTribeOrTeamCardAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renvodex.app.R;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.MainTestTools;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.me;
import static com.renvodex.app.team.TeamTestTools.messageList;
import static com.renvodex.app.team.TeamTestTools.openChat;
import static com.renvodex.app.team.TeamTestTools.sendFromOtherDevice;
import static com.renvodex.app.tribe.TribeTestTools.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MsgViewHolderShareTribeOrTeamCardTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        NimUIKit.logout();
    }

    /** The owner's client shares a card of a tribe (type 1) or team (type 2) into the team. */
    private static void shareCard(Fixtures.User owner, String teamId, int type, String tribeId, String title, String cardTeamId) throws Exception {
        ShareTribeOrTeamCardAttachment card = new ShareTribeOrTeamCardAttachment();
        card.bind(type, tribeId, title, "", 1, cardTeamId, "", Integer.parseInt(owner.userID));
        JsonObject msg = new JsonObject();
        msg.addProperty("sessionId", teamId);
        msg.addProperty("sessionType", "Team");
        msg.addProperty("msgType", "custom");
        msg.addProperty("content", "邀请卡片");
        msg.addProperty("attach", card.toJson(true));
        sendFromOtherDevice(owner, msg);
    }

    /** Taps the content of the card showing the title. */
    private static void tapCard(MainActivityDiscord chat, String title) {
        Wait.until(() -> findText(messageList(chat), title) != null);
        View view = findText(messageList(chat), title);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static DialogFragment shown(MainActivityDiscord activity, String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void sharedTribeOrTeamCard() throws Exception {
        Fixtures.User owner = Fixtures.newUser("13800001771");
        String tribeId = Fixtures.newTribe(owner, "卡片站");
        String otherTribe = Fixtures.newTribe(owner, "另一站");
        String invitedTeam = Fixtures.newTeam(owner, tribeId, "新群");
        ActivityController<MainActivityDiscord> main = MainTestTools.startApp("13800001772", null);
        opened.add(main);
        imLoginAsTheApp();
        Fixtures.joinTribe(me(), tribeId);
        String teamId = Fixtures.newTeam(owner, tribeId, "卡片群", me());
        ActivityController<MainActivityDiscord> chat = openChat(main.get(), SessionTypeEnum.Team, teamId, tribeId);
        opened.add(chat);

        shareCard(owner, teamId, 2, tribeId, "新群", invitedTeam);
        tapCard(chat.get(), "新群");
        Wait.until(() -> shown(chat.get(), "ReceiveTeamInviteDialogFragment") != null);
        DialogFragment teamInvite = shown(chat.get(), "ReceiveTeamInviteDialogFragment");
        assertEquals(invitedTeam, ((TeamModel) teamInvite.getArguments().getSerializable("TeamModel")).getTeamID());
        assertEquals(owner.userID, teamInvite.getArguments().getString("UserIDFromEmoji"));
        teamInvite.getView().findViewById(R.id.close_button).performClick();

        shareCard(owner, teamId, 1, otherTribe, "另一站", "");
        tapCard(chat.get(), "另一站");
        Wait.until(() -> shown(chat.get(), "ReceiveInviteDialogFragment") != null);
        DialogFragment tribeInvite = shown(chat.get(), "ReceiveInviteDialogFragment");
        assertEquals(otherTribe, ((Tribe) tribeInvite.getArguments().getSerializable("Tribe")).getTribeID());
        MainTestTools.settle(chat.get());
        assertTrue(chat.get().isDrawerOpen());
    }
}
