package com.renvodex.app.app_dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.app.chatroom.activity.ChatRoomActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.friend.FriendService;
import com.renvodex.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRequestBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.netease.nim.app.chatroom.activity.ChatRoomActivityTest.avatarOf;
import static com.netease.nim.app.chatroom.activity.ChatRoomActivityTest.messages;
import static com.netease.nim.app.chatroom.activity.ChatRoomActivityTest.room;
import static com.netease.nim.app.chatroom.activity.ChatRoomActivityTest.saysFromOtherDevice;
import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomDialogsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Before
    public void setUp() {
        appStarted();
    }

    @After
    public void tearDown() {
        NimUIKit.logout();
    }

    /** The room member as the chat room's member list has it (fetched from the room). */
    private static ChatRoomMember roomMember(String roomId, String account) {
        final ChatRoomMember[] found = {null};
        final boolean[] done = {false};
        NimUIKit.getChatRoomProvider().fetchMember(roomId, account, new SimpleCallback<ChatRoomMember>() {
            @Override
            public void onResult(boolean success, ChatRoomMember result, int code) {
                found[0] = result;
                done[0] = true;
            }
        });
        Wait.until(() -> done[0]);
        return found[0];
    }

    private static <T extends android.support.v4.app.DialogFragment> T show(FragmentActivity host, T dialog, String tag) {
        dialog.show(host.getSupportFragmentManager(), tag);
        host.getSupportFragmentManager().executePendingTransactions();
        return dialog;
    }

    /** The member menu a tap on the avatar of the message with the text opens. */
    private static ChatRoomCheckUserMenuDialogFragment memberMenu(ChatRoomActivity room, String text) {
        avatarOf(room, text).performClick();
        Wait.until(() -> {
            room.getSupportFragmentManager().executePendingTransactions();
            return room.getSupportFragmentManager().findFragmentByTag("ChatRoomCheckUserMenuDialogFragment") != null;
        });
        return (ChatRoomCheckUserMenuDialogFragment) room.getSupportFragmentManager().findFragmentByTag("ChatRoomCheckUserMenuDialogFragment");
    }

    @Test
    public void chatRoomMemberMenu() throws Exception {
        LoginNetRespondBean bob = Net.login("13800001752", "Bob");
        LoginNetRespondBean lord = Net.login("13800001751", "Lord");
        Tribe tribe = myTribe("成员菜单站");
        Fixtures.joinTribe(fixture(bob), tribe.getTribeID());
        saysFromOtherDevice(fixture(bob), tribe.getTribeID(), "我是Bob");
        imLoginAsTheApp(lord);
        ChatRoomActivity room = room(tribe.getTribeID());
        Wait.until(() -> findText(messages(room), "我是Bob") != null);

        ChatRoomCheckUserMenuDialogFragment menu = memberMenu(room, "我是Bob");
        View view = menu.getView();
        assertEquals("Bob", ((TextView) view.findViewById(R.id.user_nickname_textView)).getText().toString());
        assertEquals("成员", ((TextView) view.findViewById(R.id.user_identity_textView)).getText().toString());
        TextView setAdmin = view.findViewById(R.id.set_admin_button);
        // the lord's own place in the room is fetched first
        Wait.until(() -> setAdmin.getVisibility() == View.VISIBLE && "设置管理员".equals(setAdmin.getText().toString()));
        setAdmin.performClick();
        Wait.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()) && !menu.isAdded());
        assertEquals(MemberType.ADMIN, roomMember(tribe.getTribeID(), bob.getUserID()).getMemberType());

        ChatRoomCheckUserMenuDialogFragment again = memberMenu(room, "我是Bob");
        assertEquals("管理员", ((TextView) again.getView().findViewById(R.id.user_identity_textView)).getText().toString());
        assertEquals("取消管理员", ((TextView) again.getView().findViewById(R.id.set_admin_button)).getText().toString());
        TextView block = again.getView().findViewById(R.id.pingbi);
        assertEquals("屏蔽", block.getText().toString());
        block.performClick();
        Wait.until(() -> NIMClient.getService(FriendService.class).isInBlackList(bob.getUserID()));

        // revoked, and the menu closed before the answer: the answer is still told
        ShadowToast.reset();
        ChatRoomCheckUserMenuDialogFragment revoke = memberMenu(room, "我是Bob");
        revoke.getView().findViewById(R.id.set_admin_button).performClick();
        revoke.getView().findViewById(R.id.cancel_button).performClick();
        Wait.until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MemberType.NORMAL, roomMember(tribe.getTribeID(), bob.getUserID()).getMemberType());
    }

    @Test
    public void aMemberCannotNameAdminsAndNobodyNamesHimself() throws Exception {
        LoginNetRespondBean bob = Net.login("13800001754", "Bob");
        LoginNetRespondBean lord = Net.login("13800001753", "Lord");
        Tribe tribe = myTribe("无权站");
        Fixtures.joinTribe(fixture(bob), tribe.getTribeID());
        imLoginAsTheApp(Net.login("13800001754", "Bob"));
        FragmentActivity host = room(tribe.getTribeID());

        ChatRoomCheckUserMenuDialogFragment onLord = show(host, ChatRoomCheckUserMenuDialogFragment.createInstanceForChatRoom(
                roomMember(tribe.getTribeID(), lord.getUserID()), tribe.getTribeID()), "lord");
        assertEquals("站长", ((TextView) onLord.getView().findViewById(R.id.user_identity_textView)).getText().toString());
        assertEquals(View.GONE, onLord.getView().findViewById(R.id.set_admin_button).getVisibility());
        ChatRoomCheckUserMenuDialogFragment onSelf = show(host, ChatRoomCheckUserMenuDialogFragment.createInstanceForChatRoom(
                roomMember(tribe.getTribeID(), bob.getUserID()), tribe.getTribeID()), "self");
        assertEquals(View.GONE, onSelf.getView().findViewById(R.id.set_admin_button).getVisibility());
    }

    @Test
    public void chatRoomBackground() throws Exception {
        imLoginAsTheApp(Net.login("13800001755", "Lord"));
        Tribe tribe = myTribe("背景站");
        FragmentActivity host = room(tribe.getTribeID());
        List<String> asked = new ArrayList<>();
        RandomUserCanSetBackgroundAtChatroomDialogFragment lucky = RandomUserCanSetBackgroundAtChatroomDialogFragment.createInstanceForChatRoom();
        lucky.setOnSetChatRoomBackGroundButtonClickListener(() -> asked.add("go"));
        show(host, lucky, "lucky").getView().findViewById(R.id.goto_button).performClick();
        assertEquals(1, asked.size());
        host.getSupportFragmentManager().executePendingTransactions();
        assertFalse(lucky.isAdded());
    }

    @Test
    public void addUsersToATeamFromTheChatRoom() throws Exception {
        LoginNetRespondBean amy = Net.login("13800001757", "Amy");
        LoginNetRespondBean me = Net.login("13800001756", "Owen");
        Tribe tribe = myTribe("拉人站");
        String teamId = Fixtures.newTeam(fixture(me), tribe.getTribeID(), "小群");
        Fixtures.joinTribe(fixture(amy), tribe.getTribeID());
        saysFromOtherDevice(fixture(amy), tribe.getTribeID(), "拉我进群");
        imLoginAsTheApp(me);
        ChatRoomActivity room = room(tribe.getTribeID());
        Wait.until(() -> findText(messages(room), "拉我进群") != null);
        room.findViewById(R.id.create_team_button).performClick();
        ChatRoomCreateTeamView view = room.findViewById(R.id.create_team_view);
        assertNotNull(findText(layout(view), "我自己的头像"));

        // a tap on Amy's avatar in the room
        avatarOf(room, "拉我进群").performClick();
        Wait.until(() -> findText(layout(view), "Amy") != null);
        view.findViewById(R.id.next_button).performClick();
        view.findViewById(R.id.next_button).performClick();
        assertEquals("请选择你要添加的小群呦", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> findText(layout(view), "小群") != null);
        // no team shows the chosen mark until one is tapped
        View cell = cellOf(view, "小群");
        View mark = cell.findViewById(R.id.choose_imageView);
        assertEquals(View.GONE, mark.getVisibility());
        cell.findViewById(R.id.imageView).performClick();
        assertEquals(View.VISIBLE, mark.getVisibility());
        view.findViewById(R.id.next_button).performClick();
        Wait.until(() -> view.getVisibility() == View.GONE);
        assertEquals("发送邀请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Net.<TeamMemberListNetRespondBean>ok(new TeamMemberListNetRequestBean(0, teamId)).getMemberCount());
    }

    /** The team's cell in the team choice. */
    private static View cellOf(View root, String name) {
        View cell = findText(root, name);
        while (!(cell instanceof com.renvodex.app.team.cell.CellCreateTeamMyTeam)) {
            cell = (View) cell.getParent();
        }
        return cell;
    }
}
