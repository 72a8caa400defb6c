package com.netease.nim.app.chatroom.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.renvodex.app.R;
import com.renvodex.app.tribe.activity.TribeInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.GetPKTopic.GetPKTopicNetRequestBean;
import core_lib.domainbean_model.GetPKTopic.GetPKTopicNetRespondBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.project_module.LoginManageSingleton;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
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

    /** The tribe's chat room, opened by its intent; waits until it knows the user's place in it. */
    private static ChatRoomActivity room(String tribeId) {
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                        .putExtra(ChatRoomActivity.IntentExtraKeyEnum.TribeID.name(), tribeId)).setup().get();
        TextView title = activity.findViewById(R.id.title_textView);
        Wait.until(() -> title.getText().length() > 0);
        return activity;
    }

    private static DialogFragment shown(ChatRoomActivity activity, String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View menuRow(ChatRoomActivity activity, int id) {
        return shown(activity, "ChatRoomCheckMenuDialogFragment").getView().findViewById(id);
    }

    @Test
    public void job4_3_chatRoom() throws Exception {
        LoginNetRespondBean lord = Net.login("13800001741", "Lord");
        imLoginAsTheApp(lord);
        Tribe tribe = myTribe("大厅站");
        ChatRoomActivity activity = room(tribe.getTribeID());
        assertEquals("大厅站", ((TextView) activity.findViewById(R.id.title_textView)).getText().toString());
        View menu = activity.findViewById(R.id.right_button);
        Wait.until(() -> menu.getVisibility() == View.VISIBLE);

        menu.performClick();
        menuRow(activity, R.id.set_chatroom_info).performClick();
        assertEquals(tribe.getTribeID(), ((Tribe) started(activity, TribeInfoActivity.class)
                .getSerializableExtra(TribeInfoActivity.IntentExtraKeyEnum.Tribe.name())).getTribeID());
    }

    @Test
    public void job4_17_chatRoomMenu() throws Exception {
        LoginNetRespondBean admin = Net.login("13800001745", "Ada");
        LoginNetRespondBean lord = Net.login("13800001744", "Lord");
        Tribe tribe = myTribe("菜单站");
        Fixtures.joinTribe(fixture(admin), tribe.getTribeID());
        Fixtures.post(fixture(lord), "tribe/tribeInfo/tribeadminsetting", "tribeID", tribe.getTribeID(), "adminID", admin.getUserID(), "optvalue", "true");
        imLoginAsTheApp(Net.login("13800001745", "Ada"));
        ChatRoomActivity activity = room(tribe.getTribeID());
        View menu = activity.findViewById(R.id.right_button);
        Wait.until(() -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        // an admin may set the background and start a PK, but not name admins
        assertEquals(View.GONE, menuRow(activity, R.id.set_chatroom_admin_layout).getVisibility());
        assertEquals(View.VISIBLE, menuRow(activity, R.id.set_chatroom_background_layout).getVisibility());
        menuRow(activity, R.id.set_chatroom_background).performClick();
        assertEquals(null, shown(activity, "ChatRoomCheckMenuDialogFragment"));
        DialogFragment picker = shown(activity, "SetChatRoomBackgroundDialogFragment");
        picker.getView().findViewById(R.id.close_button).performClick();

        menu.performClick();
        menuRow(activity, R.id.cancel_button).performClick();
        assertEquals(null, shown(activity, "ChatRoomCheckMenuDialogFragment"));
    }

    @Test
    public void job4_19_pkTopics() throws Exception {
        LoginNetRespondBean lord = Net.login("13800001746", "Lord");
        imLoginAsTheApp(lord);
        Tribe tribe = myTribe("辩论站");
        ChatRoomActivity activity = room(tribe.getTribeID());
        View menu = activity.findViewById(R.id.right_button);
        Wait.until(() -> menu.getVisibility() == View.VISIBLE);
        menu.performClick();
        menuRow(activity, R.id.create_pk_topic_button).performClick();

        View form = shown(activity, "CreatePKTopicDialogFragment").getView();
        TextView send = form.findViewById(R.id.send_pk_topic_button);
        ((EditText) form.findViewById(R.id.pk_topic_editText)).setText("咸豆花还是甜豆花");
        send.performClick();
        assertEquals("设置正方观点", ((TextView) form.findViewById(R.id.title_textView)).getText().toString());
        ((EditText) form.findViewById(R.id.assent_editText)).setText("咸");
        ((EditText) form.findViewById(R.id.assent_description_editText)).setText("咸的才是豆花");
        send.performClick();
        send.performClick();
        assertEquals("请补充完整在发送吧~", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.unassent_editText)).setText("甜");
        ((EditText) form.findViewById(R.id.unassent_description_editText)).setText("甜的才好吃");
        send.performClick();

        Wait.until(() -> shown(activity, "PKSelectorDialogFragment") != null);
        View selector = shown(activity, "PKSelectorDialogFragment").getView();
        assertEquals("咸豆花还是甜豆花", ((TextView) selector.findViewById(R.id.pk_topic_textView)).getText().toString());
        assertEquals("甜", ((TextView) selector.findViewById(R.id.unassent_textView)).getText().toString());
        selector.findViewById(R.id.assent_layout).performClick();
        Wait.until(() -> shown(activity, "PKSelectorDialogFragment") == null);
        GetPKTopicNetRespondBean topic = Net.ok(new GetPKTopicNetRequestBean(tribe.getTribeID(), tribe.getTribeID(),
                LoginManageSingleton.getInstance.getUserId()));
        assertEquals(1, topic.getAgreeJoinCount());
        assertEquals(1, topic.getHaveJoin());
    }
}
