/*
 * Lets the user pick a team or a recent chat and send it, as a custom IM message, the post or card
 * this screen was opened with. onCreate reads whichever model arrived in the intent, binds two
 * expandable lists to their adapters and starts two requests. The tribe index request fills the
 * team list with three groups, and when it ends, whether it succeeded or failed, the recent
 * contacts are queried to fill the second list. A relay request carrying the tribe ID and name is
 * sent alongside, and its reply is ignored. Tapping a list item opens a confirmation dialog whose
 * share button builds the attachment and sends it; every send outcome then closes this screen.
 */
package com.renvodex.app.share_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.app_dialog.ChooseUserShareDialogFragment;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.main.MainActivityDiscord;
import com.netease.nim.app.session.extension.AnnouncementCardAttachment;
import com.netease.nim.app.session.extension.ShareTribeOrTeamCardAttachment;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.ReceiverRelay.ReceiveRelayNetRequestBean;
import core_lib.domainbean_model.ReceiverRelay.ReceiveRelayNetRespondBean;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.domainbean_model.UserTribeIndex.UserTribeIndexNetRequestBean;
import core_lib.domainbean_model.UserTribeIndex.UserTribeIndexNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects to be started through one of the two static factories below. Those factories put exactly
 * one of the two share models into the intent under the key that onCreate looks for.
 */
public class ShareListActivity extends SimpleBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.team_expandable_listView)
    ExpandableListView teamExpandableListView;
    @BindView(R.id.recent_contacts_expandable_listView)
    ExpandableListView recentContactsExpandableListView;

    /**
     * Backing data for the team list, read by both TeamExpandableListViewAdapter and the child
     * click listener. It stays empty until the tribe index request succeeds, so the list shows
     * nothing before then.
     */
    private List<TeamMenuModel> teamMenuModelList = new ArrayList<>();
    /**
     * Backing data for the recent contacts list. After the first successful query it holds a
     * single group.
     */
    private List<RecentContactsMenuModel> recentContactsMenuModelList = new ArrayList<>();
    /**
     * Stays null until the tribe index request succeeds. initTribeMenuModelListDataSource reads
     * it, and is called only right after this field is assigned.
     */
    private UserTribeIndexNetRespondBean userTribeIndexNetRespondBean;

    private TeamExpandableListViewAdapter teamAdapter;
    private RecentContactsExpandableListViewAdapter recentContactsAdapter;

    /**
     * At most one of these two models is non-null, because onCreate tries the post extra first.
     * The share click handlers branch on which one is set; if neither is set, a share click sends
     * nothing.
     */
    private SharePostModel sharePostModel;
    private ShareTribeOrTeamCardModel shareTribeOrTeamCardModel;
    /**
     * These start empty and keep that value when the intent carries neither model. A card share
     * sets only tribeID, so for cards tribeName stays empty until requestReceiveRelay replaces it
     * with a fixed text.
     */
    private String tribeID = "";
    private String tribeName = "";

    /**
     * Both handles start as NetRequestHandleNilObject, so isIdle() and cancel() can be called
     * before any request has been made, without a null check. Each one is replaced by the handle
     * that requestDomainBean returns.
     */
    private INetRequestHandle netRequestHandleForUserTribeIndex = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForReceiveRelay = new NetRequestHandleNilObject();

    /**
     * Stores the post under the enum constant's name. onCreate checks that same name, so the key
     * used to write the extra and the key used to read it always match.
     */
    public static Intent newIntentFromShare(Context context, SharePostModel sharePostModel) {
        Intent intent = new Intent(context, ShareListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.SharePostModel.name(), sharePostModel);
        return intent;
    }

    /**
     * The card counterpart of newIntentFromShare. Its extra key is read by the else-if branch in
     * onCreate.
     */
    public static Intent newIntentFromShareTribeOrTeamCard(Context context, ShareTribeOrTeamCardModel shareTribeOrTeamCardModel) {
        Intent intent = new Intent(context, ShareListActivity.class);
        intent.putExtra(IntentExtraKeyEnum.ShareTribeOrTeamCardModel.name(), shareTribeOrTeamCardModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        ButterKnife.bind(this);
        // The post extra is checked first. If an intent carried both extras, the card would be
        // ignored.
        if (getIntent().hasExtra(IntentExtraKeyEnum.SharePostModel.name())) {
            sharePostModel = ((SharePostModel) getIntent().getSerializableExtra(IntentExtraKeyEnum.SharePostModel.name()));
            tribeID = sharePostModel.getTribeID();
            tribeName = sharePostModel.getTribeName();
        }
        else if (getIntent().hasExtra(IntentExtraKeyEnum.ShareTribeOrTeamCardModel.name())) {
            // Only the tribe ID is taken from the card; tribeName keeps its empty default.
            shareTribeOrTeamCardModel = ((ShareTribeOrTeamCardModel) getIntent().getSerializableExtra(IntentExtraKeyEnum.ShareTribeOrTeamCardModel.name()));
            tribeID = shareTribeOrTeamCardModel.getTribeID();
        }

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Removes the list's built-in group indicator. The group cells show expansion state
        // themselves through setarrow.
        teamExpandableListView.setGroupIndicator(null);
        teamAdapter = new TeamExpandableListViewAdapter();
        teamExpandableListView.setAdapter(teamAdapter);
        teamExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Both positions index straight into teamMenuModelList. For example, groupPosition
                // 1 and childPosition 2 select the third team in the second group added by
                // initTribeMenuModelListDataSource. The value is final so the nested send
                // callbacks can use its team and tribe IDs.
                final TeamModel teamModel = teamMenuModelList.get(groupPosition).getTeamList().get(childPosition);
                // The dialog is given the team's name, icon and ID, wrapped as a
                // UserInfoWithNickNameAndAvatar.
                ChooseUserShareDialogFragment chooseUserShareDialogFragment = ChooseUserShareDialogFragment.newIntent(new UserInfoWithNickNameAndAvatar(teamModel.getTeamName(), teamModel.getTeamIcon(), teamModel.getTeamID()));
                chooseUserShareDialogFragment.setOnShareClickListener(new ChooseUserShareDialogFragment.OnShareClickListener() {
                    @Override
                    public void onClick() {
                        // The analytics event is logged before the model branches, so it is
                        // counted even when neither model is set and nothing is sent.
                        MobclickAgent.onEvent(ShareListActivity.this, "TaskOrGonggaoSendToChating");
                        if (sharePostModel != null) {
                            final AnnouncementCardAttachment attachment = new AnnouncementCardAttachment();
                            attachment.bind(sharePostModel);
                            // The message goes to a team session addressed by the team ID. The
                            // string argument is the message's text content; the announcement data
                            // itself travels in the attachment.
                            IMMessage message = MessageBuilder.createCustomMessage(
                                    teamModel.getTeamID(),
                                    SessionTypeEnum.Team,
                                    "站子内公告",
                                    attachment
                            );
                            NIMClient.getService(MsgService.class).sendMessage(message, false)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            // On success, calls newActivityIntentWithSession with
                                            // the team's own tribe ID and then closes this screen.
                                            MainActivityDiscord.newActivityIntentWithSession(ShareListActivity.this, SessionTypeEnum.Team, teamModel.getTeamID(), teamModel.getTribeID());
                                            ShareListActivity.this.finish();
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            // Failure and exception both show a toast and then
                                            // close the screen. The user is not left on this
                                            // screen to retry.
                                            Toast.makeText(ShareListActivity.this, "IM Failed Code:" + code, Toast.LENGTH_SHORT).show();
                                            ShareListActivity.this.finish();
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {
                                            Toast.makeText(ShareListActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                            ShareListActivity.this.finish();
                                        }
                                    });
                        }
                        else if (shareTribeOrTeamCardModel != null) {
                            final ShareTribeOrTeamCardAttachment attachment = new ShareTribeOrTeamCardAttachment();
                            // The attachment is filled field by field from the card model. The
                            // card's own tribe and team IDs travel inside the message, while the
                            // destination is the tapped team.
                            attachment.bind(
                                    shareTribeOrTeamCardModel.getCardType(),
                                    shareTribeOrTeamCardModel.getTribeID(),
                                    shareTribeOrTeamCardModel.getCardTitle(),
                                    shareTribeOrTeamCardModel.getCardIcon(),
                                    shareTribeOrTeamCardModel.getCardUserCount(),
                                    shareTribeOrTeamCardModel.getTeamID(),
                                    shareTribeOrTeamCardModel.getCardConten(),
                                    shareTribeOrTeamCardModel.getInviteUserID()
                            );
                            IMMessage message = MessageBuilder.createCustomMessage(
                                    teamModel.getTeamID(),
                                    SessionTypeEnum.Team,
                                    "分享卡片",
                                    attachment
                            );
                            NIMClient.getService(MsgService.class).sendMessage(message, false)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            // As in the announcement branch, the session opened on
                                            // success uses the tapped team's IDs, not the IDs
                                            // stored in the card.
                                            MainActivityDiscord.newActivityIntentWithSession(ShareListActivity.this, SessionTypeEnum.Team, teamModel.getTeamID(), teamModel.getTribeID());
                                            ShareListActivity.this.finish();
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            Toast.makeText(ShareListActivity.this, "IM Failed Code:" + code, Toast.LENGTH_SHORT).show();
                                            ShareListActivity.this.finish();
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {
                                            Toast.makeText(ShareListActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                            ShareListActivity.this.finish();
                                        }
                                    });
                        }
                    }
                });
                chooseUserShareDialogFragment.show(getSupportFragmentManager(),"ChooseUserShareDialogFragment");
                // Returning false reports the click as not handled to ExpandableListView. The
                // dialog has already been shown by this point.
                return false;
            }
        });

        // The recent contacts list keeps its default group indicator, because setGroupIndicator is
        // not called on it.
        recentContactsAdapter = new RecentContactsExpandableListViewAdapter();
        recentContactsExpandableListView.setAdapter(recentContactsAdapter);
        recentContactsExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Indexes the same way as the team list, but the only group is the one built in
                // requestMessages, so groupPosition is 0 in practice.
                final RecentContact recentContact = recentContactsMenuModelList.get(groupPosition).getRecentContactList().get(childPosition);
                ChooseUserShareDialogFragment chooseUserShareDialogFragment = ChooseUserShareDialogFragment.newIntentWithContact(recentContact);
                chooseUserShareDialogFragment.setOnShareClickListener(new ChooseUserShareDialogFragment.OnShareClickListener() {
                    @Override
                    public void onClick() {
                        if (sharePostModel != null) {
                            final AnnouncementCardAttachment attachment = new AnnouncementCardAttachment();
                            attachment.bind(sharePostModel);
                            // The destination ID and session type both come from the contact. The
                            // same code path therefore sends to a single user or to a team.
                            IMMessage message = MessageBuilder.createCustomMessage(
                                    recentContact.getContactId(),
                                    recentContact.getSessionType(),
                                    "站子内公告",
                                    attachment
                            );
                            NIMClient.getService(MsgService.class).sendMessage(message, false)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            // On success the session opened depends on the
                                            // contact's session type. P2P passes an empty tribe
                                            // ID, and Team passes the tribe ID read back from the
                                            // attachment. For any other session type no session is
                                            // opened, and the screen still closes.
                                            if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                                                MainActivityDiscord.newActivityIntentWithSession(ShareListActivity.this, SessionTypeEnum.P2P, recentContact.getContactId(), "");
                                            }
                                            else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                                                MainActivityDiscord.newActivityIntentWithSession(ShareListActivity.this, SessionTypeEnum.Team, recentContact.getContactId(), attachment.getTribeID());

                                            }
                                            ShareListActivity.this.finish();
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            Toast.makeText(ShareListActivity.this, "IM Failed Code:" + code, Toast.LENGTH_SHORT).show();
                                            ShareListActivity.this.finish();
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {
                                            Toast.makeText(ShareListActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                            ShareListActivity.this.finish();
                                        }
                                    });
                        }
                        else if (shareTribeOrTeamCardModel != null){
                            final ShareTribeOrTeamCardAttachment attachment = new ShareTribeOrTeamCardAttachment();
                            // Same card binding as in the team branch. Only the destination
                            // differs.
                            attachment.bind(
                                    shareTribeOrTeamCardModel.getCardType(),
                                    shareTribeOrTeamCardModel.getTribeID(),
                                    shareTribeOrTeamCardModel.getCardTitle(),
                                    shareTribeOrTeamCardModel.getCardIcon(),
                                    shareTribeOrTeamCardModel.getCardUserCount(),
                                    shareTribeOrTeamCardModel.getTeamID(),
                                    shareTribeOrTeamCardModel.getCardConten(),
                                    shareTribeOrTeamCardModel.getInviteUserID()
                            );
                            IMMessage message = MessageBuilder.createCustomMessage(
                                    recentContact.getContactId(),
                                    recentContact.getSessionType(),
                                    "分享卡片",
                                    attachment
                            );
                            NIMClient.getService(MsgService.class).sendMessage(message, false)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                                                MainActivityDiscord.newActivityIntentWithSession(ShareListActivity.this, SessionTypeEnum.P2P, recentContact.getContactId(), "");
                                            }
                                            else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                                                // Here the tribe ID comes from the attachment, so it
                                                // is the tribe ID carried by the card model.
                                                MainActivityDiscord.newActivityIntentWithSession(ShareListActivity.this, SessionTypeEnum.Team, recentContact.getContactId(), attachment.getTribeID());
                                            }
                                            ShareListActivity.this.finish();
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            Toast.makeText(ShareListActivity.this, "IM Failed Code:" + code, Toast.LENGTH_SHORT).show();
                                            ShareListActivity.this.finish();
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {
                                            Toast.makeText(ShareListActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                            ShareListActivity.this.finish();
                                        }
                                    });
                        }
                    }
                });
                chooseUserShareDialogFragment.show(getSupportFragmentManager(),"ChooseUserShareDialogFragment");
                // As with the team list, the click is reported as not handled after the dialog is
                // shown.
                return false;
            }
        });

        // The recent contacts query is not started here. It runs from this request's onEnd, so the
        // two lists are filled one after the other.
        requestUserTribeIndex(LoginManageSingleton.getInstance.getUserId());
        // Starts at the same time as the tribe index request and does not depend on it.
        requestReceiveRelay();
    }

    @Override
    protected void onDestroy() {
        // Cancels the tribe index request, so its callbacks do not touch the adapters after the
        // activity is destroyed.
        netRequestHandleForUserTribeIndex.cancel();
        super.onDestroy();
    }

    /**
     * Rebuilds the team list as three groups in a fixed order: created, managed, then joined. Each
     * group keeps the list object taken from the response, so group sizes follow the server data.
     * The adapter is notified after the rebuild so the list view redraws.
     */
    private void initTribeMenuModelListDataSource() {
        teamMenuModelList.clear();
        teamMenuModelList.add(new TeamMenuModel("我创建的群", userTribeIndexNetRespondBean.getMyCreateTeam()));
        teamMenuModelList.add(new TeamMenuModel("我管理的群", userTribeIndexNetRespondBean.getMyAdminTeam()));
        teamMenuModelList.add(new TeamMenuModel("我加入的群", userTribeIndexNetRespondBean.getMyJoinTeam()));
        teamAdapter.notifyDataSetChanged();
    }

    /**
     * The guard uses the handle stored by the last call. If a call is skipped here, that call also
     * skips the requestMessages that would have followed it.
     */
    private void requestUserTribeIndex(String userID) {//如果当前在执行中 忽略本次请求
        if (!netRequestHandleForUserTribeIndex.isIdle()) {
            return;
        }
        UserTribeIndexNetRequestBean userTribeIndexNetRequestBean = new UserTribeIndexNetRequestBean(userID);
        // The returned handle is stored so the idle check above and the cancel in onDestroy refer
        // to this request.
        netRequestHandleForUserTribeIndex = AppNetworkEngineSingleton.getInstance.requestDomainBean(userTribeIndexNetRequestBean, new IRespondBeanAsyncResponseListener<UserTribeIndexNetRespondBean>() {
            @Override
            public void onSuccess(UserTribeIndexNetRespondBean reBean) {
                // The response is stored before the list is rebuilt, because
                // initTribeMenuModelListDataSource reads this field.
                userTribeIndexNetRespondBean = reBean;
                initTribeMenuModelListDataSource();
            }

            @Override
            public void onFailure(ErrorBean r) {

            }

            @Override
            public void onEnd(NetRequestResultEnum r, UserTribeIndexNetRespondBean reBean, ErrorBean e) {
                // onEnd calls requestMessages whether the request succeeded or failed, so the
                // recent contacts load even when the team list stays empty.
                requestMessages();
            }
        });
    }

    /**
     * Queries the IM SDK's recent contacts and shows them as one group. The list is expanded so
     * the contacts are visible without a tap.
     */
    private void requestMessages() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                        // On a non-200 result code or a null list, the method returns and keeps
                        // whatever the list already held. On the first load that means the list
                        // stays empty.
                        if (code != 200 || contacts == null) {
                            return;
                        }
                        recentContactsMenuModelList.clear();
                        recentContactsMenuModelList.add(new RecentContactsMenuModel("最近联系人", contacts));
                        recentContactsAdapter.notifyDataSetChanged();
                        // Group 0 exists here, because the list was just rebuilt with exactly one
                        // group.
                        recentContactsExpandableListView.expandGroup(0);
                    }
                });
    }

    /**
     * Sends the tribe ID and name once per screen opening. All three callbacks are empty, so the
     * result does not change what this screen shows.
     */
    private void requestReceiveRelay() {
        if (!netRequestHandleForReceiveRelay.isIdle()) {
            return;
        }
        // An empty name, as always happens for card shares, is replaced with a fixed text before
        // the request is built. The request therefore never carries an empty tribe name.
        if (TextUtils.isEmpty(tribeName)) {
            tribeName = "帖子中服务器未返回站子名称";
        }
        ReceiveRelayNetRequestBean receiveRelayNetRequestBean = new ReceiveRelayNetRequestBean(tribeID, tribeName);
        netRequestHandleForReceiveRelay = AppNetworkEngineSingleton.getInstance.requestDomainBean(receiveRelayNetRequestBean, new IRespondBeanAsyncResponseListener<ReceiveRelayNetRespondBean>() {
            @Override
            public void onSuccess(ReceiveRelayNetRespondBean reBean) {
            }

            @Override
            public void onFailure(ErrorBean r) {

            }

            @Override
            public void onEnd(NetRequestResultEnum r, ReceiveRelayNetRespondBean reBean, ErrorBean e) {

            }
        });
    }

    /**
     * Serves teamMenuModelList to the team list. Ids are plain positions and hasStableIds reports
     * false, so rows are matched by position whenever the data changes.
     */
    public class TeamExpandableListViewAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return teamMenuModelList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reads the size of the response's list directly. A group with no teams reports 0
            // children and cannot show any rows.
            return teamMenuModelList.get(groupPosition).getTeamList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return teamMenuModelList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return teamMenuModelList.get(groupPosition).getTeamList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ShareListExpandableListViewGroupCell groupCell;
            // Reuses the recycled view when there is one. The cast relies on the list handing back
            // group views only to getGroupView.
            if (convertView==null){
                groupCell = new ShareListExpandableListViewGroupCell(ShareListActivity.this);
            }else{
                groupCell = (ShareListExpandableListViewGroupCell) convertView;
            }

            // The count shown is the number of teams in the group; for example, a group holding
            // three teams is bound with 3.
            groupCell.bind(teamMenuModelList.get(groupPosition).getTitle(), teamMenuModelList.get(groupPosition).getTeamList().size());
            groupCell.setarrow(isExpanded);

            return groupCell;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ShareListExpandableListViewChildCell childCell;
            if (convertView==null){
                childCell = new ShareListExpandableListViewChildCell(ShareListActivity.this);
            }else{
                childCell = (ShareListExpandableListViewChildCell) convertView;
            }
            // The team is looked up again by position on each bind, so a reused cell always shows
            // the current data.
            TeamModel teamModel = teamMenuModelList.get(groupPosition).getTeamList().get(childPosition);
            childCell.bind(teamModel.getTeamName(), teamModel.getTeamIcon());
            return childCell;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Serves recentContactsMenuModelList. It follows the same position-based lookup and view reuse
     * as the team adapter.
     */
    public class RecentContactsExpandableListViewAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return recentContactsMenuModelList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return recentContactsMenuModelList.get(groupPosition).getRecentContactList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return recentContactsMenuModelList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return recentContactsMenuModelList.get(groupPosition).getRecentContactList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ShareListExpandableListViewGroupCell groupCell;
            if (convertView==null){
                groupCell = new ShareListExpandableListViewGroupCell(ShareListActivity.this);
            }else{
                groupCell = (ShareListExpandableListViewGroupCell) convertView;
            }

            // Passes 0 as the count instead of the contact list size, and then calls
            // setCountTextViewHint(true) on the cell.
            groupCell.bind(recentContactsMenuModelList.get(groupPosition).getTitle(), 0);
            groupCell.setCountTextViewHint(true);
            groupCell.setarrow(isExpanded);

            return groupCell;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ShareListRecentContactsExpandableListViewChildCell childCell;
            if (convertView==null){
                childCell = new ShareListRecentContactsExpandableListViewChildCell(ShareListActivity.this);
            }else{
                childCell = (ShareListRecentContactsExpandableListViewChildCell) convertView;
            }
            // The whole RecentContact is handed to the cell to bind, instead of separate name and
            // icon fields.
            childCell.bind(recentContactsMenuModelList.get(groupPosition).getRecentContactList().get(childPosition));
            return childCell;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Pairs one group title with the teams shown under it. The list passed in is stored as is, so
     * the field's empty default is always replaced.
     */
    private class TeamMenuModel {
        /**
         * 大标题
         */
        private String title = "";
        private List<TeamModel> teamList = new ArrayList<>();

        public TeamMenuModel(String title, List<TeamModel> teamList) {
            this.title = title;
            this.teamList = teamList;
        }

        public String getTitle() {
            return title;
        }

        public List<TeamModel> getTeamList() {
            return teamList;
        }

        @Override
        public String toString() {
            return "TeamMenuModel{" +
                    "title='" + title + '\'' +
                    ", teamList=" + teamList +
                    '}';
        }
    }

    /**
     * Pairs the group title with the contact list returned by the IM query. As with TeamMenuModel,
     * the list passed in is stored as is.
     */
    private class RecentContactsMenuModel {
        /**
         * 大标题
         */
        private String title = "";
        private List<RecentContact> recentContactList = new ArrayList<>();

        public RecentContactsMenuModel(String title, List<RecentContact> recentContactList) {
            this.title = title;
            this.recentContactList = recentContactList;
        }

        public String getTitle() {
            return title;
        }

        public List<RecentContact> getRecentContactList() {
            return recentContactList;
        }

        @Override
        public String toString() {
            return "TribeMenuModel{" +
                    "title='" + title + '\'' +
                    ", recentContactList=" + recentContactList +
                    '}';
        }
    }

    /**
     * The constants' name() values serve as the intent extra keys. Renaming a constant changes the
     * key in both the factories and onCreate together.
     */
    private enum IntentExtraKeyEnum {
        SharePostModel,
        ShareTribeOrTeamCardModel
    }

}
