/*
 * Robolectric tests for the team settings screens (TeamManageActivity, TeamManagementPageActivity,
 * TeamInfoActivity, EditTeamTypeActivity and EditTeamInfoActivity), run against a LocalServerRule.
 * Most tests call teamOf first. It fills the tribeId and teamId fields, which settings() and the
 * later teamModel lookups need, and logs either the owner or the member into IM. After each tap
 * the tests poll with Wait.until until a toast, a label, the server's TeamModel, the IM team or
 * the IM history shows the change. Screens started for a result run inline through answer, which
 * hands their result back to the screen that started them.
 */
package com.renvodex.app.team.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.WatchPicAndVideoMenuActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.renvodex.app.R;
import com.renvodex.app.app_dialog.QuitTeamDialogFragment;
import com.renvodex.app.app_dialog.Share3DialogFragment;
import com.renvodex.app.file_list.FileListActivity;
import com.renvodex.app.tribe.activity.EditTextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRequestBean;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.team.TeamTestTools.answer;
import static com.renvodex.app.team.TeamTestTools.history;
import static com.renvodex.app.team.TeamTestTools.send;
import static com.renvodex.app.team.TeamTestTools.imLoginAsTheApp;
import static com.renvodex.app.team.TeamTestTools.imTeam;
import static com.renvodex.app.team.TeamTestTools.myTribe;
import static com.renvodex.app.team.TeamTestTools.rightButton;
import static com.renvodex.app.team.TeamTestTools.teamModel;
import static com.renvodex.app.tribe.TribeTestTools.appStarted;
import static com.renvodex.app.tribe.TribeTestTools.findText;
import static com.renvodex.app.tribe.TribeTestTools.fixture;
import static com.renvodex.app.tribe.TribeTestTools.pickPicture;
import static com.renvodex.app.tribe.TribeTestTools.started;
import static com.renvodex.app.tribe.TribeTestTools.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamManageJobsTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until teamOf runs; settings() and teamModel(tribeId, teamId) depend on both being set.
     */
    private String tribeId;
    private String teamId;

    @Before
    public void setUp() {
        appStarted();
    }

    @After
    public void tearDown() {
        NimUIKit.logout();
    }

    /** Owen's tribe with his team 晨跑群 of which Mia is a member; the owner or Mia is the app's user, in IM too. */
    private void teamOf(boolean asOwner) {
        // Mia logs in first and Owen last, so myTribe creates the tribe as Owen. newTeam then
        // gives 晨跑群 two members, which is why the settings screen shows "共2人".
        LoginNetRespondBean member = Net.login("13800001702", "Mia");
        LoginNetRespondBean owner = Net.login("13800001701", "Owen");
        tribeId = myTribe("跑步站").getTribeID();
        teamId = Fixtures.newTeam(fixture(owner), tribeId, "晨跑群", fixture(member));
        // For the member case Mia logs in again, so the app's login session and IM both belong to
        // her.
        imLoginAsTheApp(asOwner ? owner : Net.login("13800001702", "Mia"));
    }

    /** The settings screen, as the team chat's title button opens it. */
    private TeamManageActivity settings() throws Exception {
        // The intent carries the server's TeamModel and the IM Team as they are at this call, so
        // later checks of saved state query them again instead of reading the screen's copy.
        return Robolectric.buildActivity(TeamManageActivity.class,
                TeamManageActivity.newIntent(app, teamModel(tribeId, teamId), tribeId, imTeam(teamId))).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void editText(Activity activity, String newText) {
        // Runs the EditTextActivity the settings screen started for a result: it types the new
        // text, confirms with the title bar's right button, and hands the result back.
        answer(activity, EditTextActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.edit_text)).setText(newText);
            rightButton(edit.findViewById(R.id.title_bar)).performClick();
        });
    }

    @Test
    public void teamSettings() throws Exception {
        teamOf(true);
        TeamManageActivity activity = settings();
        assertEquals("晨跑群", text(activity, R.id.name_textView));
        assertEquals("共2人", text(activity, R.id.team_user_count_textView));

        activity.findViewById(R.id.edit_team_name_icon).performClick();
        editText(activity, "夜跑群");
        // The label is polled because the new name is expected to appear only after the update
        // goes through, not right after the edit screen returns.
        Wait.until(() -> "夜跑群".equals(text(activity, R.id.name_textView)));
        activity.findViewById(R.id.team_desc_layout).performClick();
        editText(activity, "每晚九点");
        Wait.until(() -> "每晚九点".equals(text(activity, R.id.desc_textView)));
        // The grant comes just before the header tap, because setUp in this class grants no
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.team_header_imageView).performClick();
        pickPicture(activity);
        // Polls the server until the icon field is no longer empty; the URL itself is checked
        // below.
        Wait.until(() -> !teamModel(tribeId, teamId).getTeamIcon().isEmpty());

        TeamModel saved = teamModel(tribeId, teamId);
        assertEquals("夜跑群", saved.getTeamName());
        assertEquals("每晚九点", saved.getTeamDesc());
        assertTrue(saved.getTeamIcon().startsWith("http"));
    }

    @Test
    public void settingsSwitchesReachTheServerAndIMAndClearingEmptiesTheHistory() throws Exception {
        teamOf(true);
        // A message is sent before the screen opens, so the history is not empty and the clear at
        // the end can be seen.
        send(MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "早"));
        TeamManageActivity activity = settings();

        ((CheckBox) activity.findViewById(R.id.CheckBox)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.team_banned_checkBox)).setChecked(true);
        // Turning on all-mute is expected to confirm with this toast. The assertions below check
        // the server's ope and muteType fields and the IM notify type.
        Wait.until(() -> "已设置全员禁言".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) activity.findViewById(R.id.team_bg_watermark_checkBox)).setChecked(true);
        // Turning on the watermark disables the chat-background row at once, with no server round
        // trip.
        assertFalse(activity.findViewById(R.id.chat_bg_layout).isEnabled());
        // Waits for the watermark, the last switch flipped, before reading the saved fields once.
        Wait.until(() -> teamModel(tribeId, teamId).isWatermark());
        TeamModel saved = teamModel(tribeId, teamId);
        assertEquals(1, saved.getOpe());
        assertEquals(TeamAllMuteModeEnum.MuteNormal, saved.getMuteType());
        assertEquals(TeamMessageNotifyTypeEnum.Mute, imTeam(teamId).getMessageNotifyType());

        activity.findViewById(R.id.empty_team_chat_layout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(findText(confirm.getWindow().getDecorView(), "确定要删除聊天记录吗?") != null);
        // The positive button of the confirm dialog clears the history; the poll waits until the
        // query returns an empty list.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> history(teamId, SessionTypeEnum.Team).isEmpty());
    }

    @Test
    public void settingsRowsOpenTheirScreensAndTheBackgroundRowAnswersTheChat() throws Exception {
        teamOf(true);
        TeamManageActivity activity = settings();
        activity.findViewById(R.id.team_type_set_layout).performClick();
        // Reading the next started-for-result intent consumes it, so the rows tapped next are
        // checked against fresh starts.
        assertEquals(EditTeamTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        activity.findViewById(R.id.team_admin_layout).performClick();
        assertEquals(teamId, started(activity, TeamMemberListActivity.class).getStringExtra("TeamID"));
        activity.findViewById(R.id.team_file_textView).performClick();
        started(activity, FileListActivity.class);
        activity.findViewById(R.id.team_imageView_textView).performClick();
        started(activity, WatchPicAndVideoMenuActivity.class);
        activity.findViewById(R.id.invite_layout).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The invite dialog is a Share3DialogFragment, found under the tag
        // "TeamShare2DialogFragment".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TeamShare2DialogFragment") instanceof Share3DialogFragment);

        activity.findViewById(R.id.chat_bg_layout).performClick();
        // The background row opens no screen. It finishes with RESULT_OK and the extra
        // "changeBackgroundUrl" set to "change", and the chat is expected to act on that.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("change", shadowOf(activity).getResultIntent().getStringExtra("changeBackgroundUrl"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMemberSeesNoOwnerRowsAndLeavesThroughTheQuitDialog() throws Exception {
        teamOf(false);
        TeamManageActivity activity = settings();
        // With Mia logged in, the disband, verify-type and rename controls are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.remove_team_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.team_type_set_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_team_name_icon).getVisibility());
        // the all-mute switch sits in its row, which a member does not see
        assertNull(findText(activity.getWindow().getDecorView(), "全员禁言"));

        activity.findViewById(R.id.out_team_layout).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        QuitTeamDialogFragment quit = (QuitTeamDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QuitTeamDialogFragment");
        // The quit dialog names the team in its question.
        assertEquals("确定要退出「晨跑群」吗?", ((TextView) quit.getView().findViewById(R.id.content_textView)).getText().toString());
        quit.getView().findViewById(R.id.confirm_button).performClick();
        Wait.until(activity::isFinishing);
        assertEquals("退群成功", ShadowToast.getTextOfLatestToast());
        // After quitting, the server's member list for the team is expected to count 1 instead of
        // 2.
        assertEquals(1, Net.<core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRespondBean>ok(
                new TeamMemberListNetRequestBean(0, teamId)).getMemberCount());
    }

    @Test
    public void theOwnerDisbandsTheTeamAfterConfirming() throws Exception {
        teamOf(true);
        TeamManageActivity activity = settings();
        // The owner gets no quit row; the disband row replaces it.
        assertEquals(View.GONE, activity.findViewById(R.id.out_team_layout).getVisibility());
        activity.findViewById(R.id.remove_team_layout).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Wait.until(activity::isFinishing);
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        // Once the team is disbanded, the member-list request is expected to fail on the server.
        Net.error(new TeamMemberListNetRequestBean(0, teamId));
    }

    @Test
    public void teamManagementPage() throws Exception {
        teamOf(true);
        TeamManagementPageActivity activity = Robolectric.buildActivity(TeamManagementPageActivity.class,
                TeamManagementPageActivity.newIntentWhitTeamId(app, tribeId, teamId)).setup().get();
        // The count label is polled because the page fills it from a load; for the two-member team
        // it shows "2".
        Wait.until(() -> "2".equals(text(activity, R.id.admin_count_with_user_count)));
        assertEquals("公开群", text(activity, R.id.team_type_textView));

        ((CheckBox) activity.findViewById(R.id.team_message_notify_type_checkbox)).setChecked(true);
        // The notify checkbox on this page is expected to switch the server's muteType to
        // MuteNormal.
        Wait.until(() -> teamModel(tribeId, teamId).getMuteType() == TeamAllMuteModeEnum.MuteNormal);
        activity.findViewById(R.id.edit_team_info_layout).performClick();
        assertEquals(teamId, started(activity, EditTeamInfoActivity.class).getStringExtra("TeamID"));
        activity.findViewById(R.id.team_userlist_layout).performClick();
        started(activity, TeamMemberListActivity.class);

        activity.findViewById(R.id.out_team_layout).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Wait.until(activity::isFinishing);
        // After the quit row and its confirmation, the team's member-list request is expected to
        // fail.
        Net.error(new TeamMemberListNetRequestBean(0, teamId));
    }

    @Test
    public void theManagementPageClosesWhenTheTeamIsGone() {
        Net.login("13800001703", "Owen");
        TeamManagementPageActivity activity = Robolectric.buildActivity(TeamManagementPageActivity.class,
                TeamManagementPageActivity.newIntentWhitTeamId(app, myTribe("空站").getTribeID(), "999999")).setup().get();
        // For an unknown team id the page closes itself and shows a load-failure toast.
        Wait.until(activity::isFinishing);
        assertEquals("加载数据失败请从新加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamInfo() throws Exception {
        teamOf(false);
        TeamInfoActivity activity = Robolectric.buildActivity(TeamInfoActivity.class,
                TeamInfoActivity.newIntentWhitTeamId(app, tribeId, teamId)).setup().get();
        // Both labels are polled because they fill in from separate loads. The owner's name comes
        // with a "群主: " prefix.
        Wait.until(() -> "晨跑群".equals(text(activity, R.id.team_name_textView)));
        Wait.until(() -> "群主: Owen".equals(text(activity, R.id.tribe_owner_name_textView)));
        assertEquals("成员: 2", text(activity, R.id.user_count_textView));
    }

    @Test
    public void verifyType() throws Exception {
        teamOf(true);
        TeamManageActivity settings = settings();
        settings.findViewById(R.id.team_type_set_layout).performClick();
        // Waits for the edit screen to finish inside the action, so the result handed back carries
        // the saved type.
        answer(settings, EditTeamTypeActivity.class, edit -> {
            edit.findViewById(R.id.private_radioButton).performClick();
            rightButton(edit.findViewById(R.id.title_bar)).performClick();
            Wait.until(edit::isFinishing);
        });
        // The settings label and the server's team type are both expected to show the private
        // choice.
        assertEquals("私有群", text(settings, R.id.team_type_textView));
        assertEquals(com.netease.nimlib.sdk.team.constant.VerifyTypeEnum.Private, teamModel(tribeId, teamId).getTeamType());
    }

    @Test
    public void theTypeScreenForCreatingAnswersTheChoiceWithoutTheServer() {
        // The create-mode screen needs no login. It starts with "free" checked and answers the
        // choice with RESULT_OK and a "VerifyTypeEnum" extra.
        EditTeamTypeActivity edit = Robolectric.buildActivity(EditTeamTypeActivity.class, EditTeamTypeActivity.newIntentForCreate(app)).setup().get();
        assertTrue(((android.widget.RadioButton) edit.findViewById(R.id.free_radioButton)).isChecked());
        edit.findViewById(R.id.private_radioButton).performClick();
        rightButton(edit.findViewById(R.id.title_bar)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(com.netease.nimlib.sdk.team.constant.VerifyTypeEnum.Private, shadowOf(edit).getResultIntent().getSerializableExtra("VerifyTypeEnum"));
    }

    @Test
    public void aMemberCannotChangeTheVerifyType() throws Exception {
        teamOf(false);
        EditTeamTypeActivity edit = Robolectric.buildActivity(EditTeamTypeActivity.class,
                EditTeamTypeActivity.newIntentForUpdate(app, teamModel(tribeId, teamId))).setup().get();
        edit.findViewById(R.id.private_radioButton).performClick();
        rightButton(edit.findViewById(R.id.title_bar)).performClick();
        // The server refuses a member's change, and the screen shows "没有权限" and stays open.
        Wait.until(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editTeamInfo() throws Exception {
        teamOf(true);
        EditTeamInfoActivity activity = Robolectric.buildActivity(EditTeamInfoActivity.class,
                EditTeamInfoActivity.newIntentTeamID(app, tribeId, teamId)).setup().get();
        EditText name = activity.findViewById(R.id.team_name_editText);
        // The name field is filled from a server load, so the test waits for it before overwriting
        // it.
        Wait.until(() -> "晨跑群".equals(name.getText().toString()));
        name.setText("  周末跑 ");
        ((EditText) activity.findViewById(R.id.team_description_editText)).setText("周六早上");
        activity.findViewById(R.id.image).performClick();
        pickPicture(activity);
        Wait.until(() -> com.renvodex.app.tribe.TribeTestTools.uploaded(activity, "teamImageUrl"));
        activity.findViewById(R.id.create_team_button).performClick();
        Wait.until(activity::isFinishing);
        TeamModel saved = teamModel(tribeId, teamId);
        // The padded name "  周末跑 " is expected to be saved trimmed, as "周末跑".
        assertEquals("周末跑", saved.getTeamName());
        assertEquals("周六早上", saved.getTeamDesc());
        assertTrue(saved.getTeamIcon().startsWith("http"));
    }

    @Test
    public void editTeamInfoSendsNothingWithoutAName() throws Exception {
        teamOf(true);
        EditTeamInfoActivity activity = Robolectric.buildActivity(EditTeamInfoActivity.class,
                EditTeamInfoActivity.newIntentTeamID(app, tribeId, teamId)).setup().get();
        EditText name = activity.findViewById(R.id.team_name_editText);
        Wait.until(() -> "晨跑群".equals(name.getText().toString()));
        name.setText("   ");
        activity.findViewById(R.id.create_team_button).performClick();
        // Runs the main looper's queued work, so that anything the tap posted has run before the
        // screen and the server are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // A blank name sends nothing, so the server keeps the old name.
        assertEquals("晨跑群", teamModel(tribeId, teamId).getTeamName());
    }
}
