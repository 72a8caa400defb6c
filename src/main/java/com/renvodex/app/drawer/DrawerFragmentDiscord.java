package com.renvodex.app.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.event_bus.TribeShortcutBtnClickEvent;
import com.im.IMRecentContactsManage;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.prinevik.SigninButton;
import com.renvodex.app.AppLayerConstant;
import com.renvodex.app.MyIntegralActivity;
import com.renvodex.app.PostUnReadCountManageSingleton;
import com.renvodex.app.PostUnReadCountNetRespondBean;
import com.renvodex.app.R;
import com.renvodex.app.ElitePosts.DistilledPostsListActivity;
import com.renvodex.app.HigherUpList.GuardianMainActivity;
import com.renvodex.app.HigherUpList.HigherUpListActivity;
import com.renvodex.app.app_dialog.Share3DialogFragment;
import com.renvodex.app.app_setting.SettingActivity;
import com.renvodex.app.drawer.cell.CellUserJoinedTribeListHeaderView;
import com.renvodex.app.drawer.cell.ExpandableListViewChildCell;
import com.renvodex.app.drawer.cell.ExpandableListViewGroupCell;
import com.renvodex.app.drawer.cell.IUserJoinedTribeListHeaderView;
import com.renvodex.app.login_register.EditUserInfoActivity;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.main.TribeHomePageFragment;
import com.renvodex.app.tasks_announcements.BroadcastListActivity;
import com.renvodex.app.team.activity.CreateTeamActivityNew;
import com.renvodex.app.team.activity.TeamListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import core_lib.domainbean_model.DrawerSecondMenu.DrawerSecondMenuNetRequestBean;
import core_lib.domainbean_model.DrawerSecondMenu.DrawerSecondMenuNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.TribeList.TribeOwnerUser;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRequestBean;
import core_lib.domainbean_model.UserJoinTribeList.UserJoinTribeListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.KickIMTeamMemberEvent;
import core_lib.event_bus.LoginUserInfoUpdateEvent;
import core_lib.event_bus.UserClearReadNumberEvent;
import core_lib.event_bus.UserCreatedTeamEvent;
import core_lib.event_bus.UserJoinedTeamListChangeEvent;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页的抽屉. 左栏: 私信按钮, 加号, 用户加入的部落, 用户头像, 设置. 右栏按左栏的选择显示:
 * 选中的部落(部落信息, 点开是部落首页; 人气/守护/打卡, 公告/活动/精华及其未读数, 部落里的群, 邀请),
 * 私信列表, 或者用户卡片(资料, 编辑, 积分任务).
 */
public class DrawerFragmentDiscord extends SupportFragment implements IUserJoinedTribeListHeaderView {

    public static DrawerFragmentDiscord newInstance() {
        return new DrawerFragmentDiscord();
    }

    Unbinder unbinder;
    @BindView(R.id.group_conversation_list)
    RecyclerView groupConversationList;
    @BindView(R.id.user_left_tools_layout)
    SmartRefreshLayout userLeftToolsLayout;
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_head_text)
    TextView userHeadText;
    @BindView(R.id.iv_user_info_layout_selected_state_mark)
    ImageView ivUserInfoLayoutSelectedStateMark;
    @BindView(R.id.user_info_layout)
    RelativeLayout userInfoLayout;
    @BindView(R.id.setting_button)
    ImageView settingButton;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.tribe_name_textView)
    TextView tribeNameTextView;
    @BindView(R.id.activity_imageView)
    ImageView activityImageView;
    @BindView(R.id.tribe_owner_name_textView)
    TextView tribeOwnerNameTextView;
    @BindView(R.id.tribe_owner_icon)
    HeadImageView tribeOwnerIcon;
    @BindView(R.id.tribe_user_count_textView)
    TextView tribeUserCountTextView;
    @BindView(R.id.active_tv)
    TextView activeTv;
    @BindView(R.id.drawer_header_layout)
    RelativeLayout drawerHeaderLayout;
    @BindView(R.id.text_vv)
    TextView textVv;
    @BindView(R.id.invite_layout)
    RelativeLayout inviteLayout;
    @BindView(R.id.tribe_label_textView)
    TextView tribeLabelTextView;
    @BindView(R.id.activeValue)
    TextView activeValue;
    @BindView(R.id.guardian_image)
    TextView guardianImage;
    @BindView(R.id.renqizhi_layout)
    RelativeLayout renqizhiLayout;
    @BindView(R.id.daka_layout)
    RelativeLayout dakaLayout;
    @BindView(R.id.broadcast_icon)
    TextView broadcastIcon;
    @BindView(R.id.announcement_unread_count_textView)
    TextView announcementUnreadCountTextView;
    @BindView(R.id.new_broadcast_description)
    TextView newBroadcastDescription;
    @BindView(R.id.tribe_broadcast_layout)
    RelativeLayout tribeBroadcastLayout;
    @BindView(R.id.task_icon)
    TextView taskIcon;
    @BindView(R.id.task_unread_count_textView)
    TextView taskUnreadCountTextView;
    @BindView(R.id.new_task_description)
    TextView newTaskDescription;
    @BindView(R.id.tribe_task_layout)
    RelativeLayout tribeTaskLayout;
    @BindView(R.id.distilled_icon)
    TextView distilledIcon;
    @BindView(R.id.distilled_unread_count_textView)
    TextView distilledUnreadCountTextView;
    @BindView(R.id.new_distilled_description)
    TextView newDistilledDescription;
    @BindView(R.id.tribe_distilled_layout)
    RelativeLayout tribeDistilledLayout;
    @BindView(R.id.drawer_body_layout)
    LinearLayout drawerBodyLayout;
    @BindView(R.id.drawer_foot_user_joined_room_list_count)
    TextView drawerFootUserJoinedRoomListCount;
    @BindView(R.id.create_team_button)
    ImageView createTeamButton;
    @BindView(R.id.drawer_foot_user_joined_room_list_layout)
    LinearLayout drawerFootUserJoinedRoomListLayout;
    @BindView(R.id.team_empty_imageview)
    TextView teamEmptyImageview;
    @BindView(R.id.draw_create_team_btn)
    ImageView drawCreateTeamBtn;
    @BindView(R.id.team_empty_layout)
    LinearLayout teamEmptyLayout;
    @BindView(R.id.drawer_foot_layout)
    RelativeLayout drawerFootLayout;
    @BindView(R.id.signinButton)
    SigninButton signinButton;
    @BindView(R.id.secondary_scrollview1)
    RelativeLayout secondaryScrollview1;
    @BindView(R.id.user_icon)
    HeadImageView userIcon;
    @BindView(R.id.mark_view)
    View markView;
    @BindView(R.id.user_gender)
    ImageView userGender;
    @BindView(R.id.user_nickname_textView)
    TextView userNicknameTextView;
    @BindView(R.id.edit_user_info)
    ImageView editUserInfo;
    @BindView(R.id.user_nickname_layout)
    LinearLayout userNicknameLayout;
    @BindView(R.id.user_id_tv)
    TextView userIdTv;
    @BindView(R.id.right_user_info_layout)
    RelativeLayout rightUserInfoLayout;
    @BindView(R.id.my_task_tv)
    TextView myTaskTv;
    @BindView(R.id.tribe_expandable_listView)
    ExpandableListView tribeExpandableListView;
    @BindView(R.id.team_expandable_listView1)
    ExpandableListView teamExpandableListView1;
    @BindView(R.id.secondary_scrollview2)
    RelativeLayout secondaryScrollview2;
    @BindView(R.id.private_message_container)
    FrameLayout privateMessageContainer;

    /**
     * 右栏显示的内容
     */
    private enum RightPageEnum {
        Tribe,
        PrivateMessage,
        UserInfo
    }

    private RightPageEnum rightPage = RightPageEnum.Tribe;
    private final List<Tribe> tribeList = new ArrayList<>();
    private Tribe chosenTribe;
    /**
     * 选中的部落被刷新出来之前, 需要选中的部落的 ID(部落列表加载完后选中它).
     */
    private String tribeIDToChoose;
    private final List<TeamModel> teamList = new ArrayList<>();
    private final List<RecentContact> privateContactList = new ArrayList<>();
    private CellUserJoinedTribeListHeaderView headerView;
    private final TribeListAdapter tribeListAdapter = new TribeListAdapter();
    private SessionListAdapter teamListAdapter;
    private SessionListAdapter privateContactListAdapter;

    private INetRequestHandle netRequestHandleForTribeList = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForTribeDetail = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForUnReadCount = new NetRequestHandleNilObject();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_discord, container, false);
        unbinder = ButterKnife.bind(this, view);

        headerView = new CellUserJoinedTribeListHeaderView(getContext(), this);
        groupConversationList.setLayoutManager(new LinearLayoutManager(getContext()));
        groupConversationList.setAdapter(tribeListAdapter);
        userLeftToolsLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestUserJoinTribeList();
            }
        });

        teamListAdapter = new SessionListAdapter("群聊") {
            @Override
            int getCount() {
                return teamList.size();
            }

            @Override
            void bind(ExpandableListViewChildCell cell, int position) {
                cell.bind(teamList.get(position).getTeamName(), teamList.get(position).getTeamIcon());
            }
        };
        teamExpandableListView1.setAdapter(teamListAdapter);
        teamExpandableListView1.expandGroup(0);
        teamExpandableListView1.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                TeamModel teamModel = teamList.get(childPosition);
                MainActivityDiscord.newActivityIntentWithSession(getActivity(), SessionTypeEnum.Team, teamModel.getTeamID(), chosenTribe.getTribeID());
                return true;
            }
        });

        privateContactListAdapter = new SessionListAdapter("私信") {
            @Override
            int getCount() {
                return privateContactList.size();
            }

            @Override
            void bind(ExpandableListViewChildCell cell, int position) {
                cell.bind(UserInfoHelper.getUserName(privateContactList.get(position).getContactId()), null);
            }
        };
        tribeExpandableListView.setAdapter(privateContactListAdapter);
        tribeExpandableListView.expandGroup(0);
        tribeExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                MainActivityDiscord.newActivityIntentWithSession(getActivity(), SessionTypeEnum.P2P, privateContactList.get(childPosition).getContactId(), null);
                return true;
            }
        });

        setClickListeners();
        displayUserInfo();
        showRightPage(RightPageEnum.Tribe);
        requestUserJoinTribeList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chosenTribe != null) {
            requestUnReadCount(chosenTribe.getTribeID());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        netRequestHandleForTribeList.cancel();
        netRequestHandleForTribeDetail.cancel();
        netRequestHandleForUnReadCount.cancel();
        signinButton.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setClickListeners() {
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightPage(RightPageEnum.UserInfo);
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        editUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EditUserInfoActivity.newIntent(getActivity(), LoginManageSingleton.getInstance.getUserIcon()));
            }
        });
        myTaskTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyIntegralActivity.class));
            }
        });
        tribeBroadcastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BroadcastListActivity.newIntent(getActivity(), chosenTribe, GlobalConstant.BroadcastTypeEnum.Announcements));
            }
        });
        View.OnClickListener taskListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BroadcastListActivity.newIntent(getActivity(), chosenTribe, GlobalConstant.BroadcastTypeEnum.Task));
            }
        };
        tribeTaskLayout.setOnClickListener(taskListener);
        dakaLayout.setOnClickListener(taskListener);
        tribeDistilledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(DistilledPostsListActivity.newIntent(getActivity(), chosenTribe.getTribeID(), chosenTribe.getTribeName()));
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        renqizhiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(HigherUpListActivity.newIntent(getActivity(), chosenTribe.getTribeID()));
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        guardianImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(GuardianMainActivity.newIntent(getActivity(), chosenTribe));
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        drawerHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(TeamListActivity.newActivityIntentWithTribe(getActivity(), chosenTribe, TribeHomePageFragment.TabIndexEnum.RoomList));
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        View.OnClickListener createTeamListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CreateTeamActivityNew.newIntent(getActivity(), chosenTribe));
            }
        };
        createTeamButton.setOnClickListener(createTeamListener);
        drawCreateTeamBtn.setOnClickListener(createTeamListener);
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share3DialogFragment.newIntentTribe(getActivity(), chosenTribe.getTribeID(), chosenTribe.getTribeName(), chosenTribe.getImg())
                        .show(getFragmentManager(), "Share3DialogFragment");
            }
        });
    }

    /**
     * 消息按钮: 右栏显示私信列表.
     */
    @Override
    public void UserJoinedTribeListHeaderView_onMessageBtnClick() {
        privateContactList.clear();
        for (RecentContact recentContact : IMRecentContactsManage.getInstance.getRecentContacts()) {
            if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                privateContactList.add(recentContact);
            }
        }
        privateContactListAdapter.notifyDataSetChanged();
        showRightPage(RightPageEnum.PrivateMessage);
    }

    /**
     * 加号按钮: 由主页弹出创建/加入部落的选项.
     */
    @Override
    public void UserJoinedTribeListHeaderView_onPlusSignBtnClick() {
        EventBus.getDefault().post(new TribeShortcutBtnClickEvent());
    }

    private void showRightPage(RightPageEnum page) {
        rightPage = page;
        secondaryScrollview1.setVisibility(page == RightPageEnum.Tribe && chosenTribe != null ? View.VISIBLE : View.GONE);
        secondaryScrollview2.setVisibility(page == RightPageEnum.PrivateMessage ? View.VISIBLE : View.GONE);
        rightUserInfoLayout.setVisibility(page == RightPageEnum.UserInfo ? View.VISIBLE : View.GONE);
        ivUserInfoLayoutSelectedStateMark.setVisibility(page == RightPageEnum.UserInfo ? View.VISIBLE : View.INVISIBLE);
        headerView.setChoose(page == RightPageEnum.PrivateMessage);
        tribeListAdapter.notifyDataSetChanged();
    }

    private void displayUserInfo() {
        String nickName = LoginManageSingleton.getInstance.getNickName();
        String icon = LoginManageSingleton.getInstance.getUserIcon();
        userNicknameTextView.setText(nickName);
        userIdTv.setText("ID：" + LoginManageSingleton.getInstance.getUserId());
        userIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(nickName, icon, LoginManageSingleton.getInstance.getUserId()));
        GlobalConstant.GenderEnum gender = LoginManageSingleton.getInstance.getUserGender();
        userGender.setVisibility(gender == GlobalConstant.GenderEnum.Male || gender == GlobalConstant.GenderEnum.Female ? View.VISIBLE : View.GONE);
        userGender.setImageResource(gender == GlobalConstant.GenderEnum.Female ? R.mipmap.icon_nv : R.mipmap.icon_nan);
        // 没有头像时显示昵称的第一个字
        if (TextUtils.isEmpty(icon)) {
            userHead.setImageDrawable(null);
            userHeadText.setText(TextUtils.isEmpty(nickName) ? "" : nickName.substring(0, 1));
        } else {
            userHeadText.setText("");
            Glide.with(this).load(icon).apply(new RequestOptions().circleCrop()).into(userHead);
        }
    }

    /**
     * 选中一个部落: 右栏显示它的信息, 然后从服务器刷新部落信息, 群列表和未读数.
     */
    private void chooseTribe(Tribe tribe) {
        chosenTribe = tribe;
        tribeNameTextView.setText(tribe.getTribeName());
        tribeOwnerNameTextView.setText(tribe.getOwnerName());
        tribeUserCountTextView.setText(tribe.getTribeUserCount() + "成员");
        activityImageView.setImageResource(AppLayerConstant.getActivityLevelRectSmallIcon(tribe.getActive()));
        activeValue.setText(String.valueOf((long) tribe.getActiveSum()));
        signinButton.setTribeID(tribe.getTribeID());
        signinButton.updateSigninButtonState();
        teamList.clear();
        teamListAdapter.notifyDataSetChanged();
        displayUnReadCount();
        showRightPage(RightPageEnum.Tribe);
        requestTribeDetail(tribe.getTribeID());
        requestUnReadCount(tribe.getTribeID());
    }

    private void displayTribeOwnerUser(TribeOwnerUser tribeOwnerUser) {
        tribeNameTextView.setText(tribeOwnerUser.getTribeName());
        tribeOwnerNameTextView.setText(tribeOwnerUser.getOwnerName());
        tribeOwnerIcon.loadAvatar(new UserInfoWithNickNameAndAvatar(tribeOwnerUser.getOwnerName(), tribeOwnerUser.getOwnerImg(), tribeOwnerUser.getOwnerID()));
        tribeUserCountTextView.setText(tribeOwnerUser.getTribeUserCount() + "成员");
        activityImageView.setImageResource(AppLayerConstant.getActivityLevelRectSmallIcon(tribeOwnerUser.getActive()));
        activeValue.setText(String.valueOf((long) tribeOwnerUser.getActiveSum()));
        tribeLabelTextView.setText(tribeOwnerUser.getTribeClassify() != null ? tribeOwnerUser.getTribeClassify().getContent() : "");
        textVv.setText(TextUtils.isEmpty(tribeOwnerUser.getIdol()) ? "" : "明星: " + tribeOwnerUser.getIdol());
    }

    private void displayTeamList() {
        teamListAdapter.notifyDataSetChanged();
        drawerFootUserJoinedRoomListCount.setText("(" + teamList.size() + ")");
        teamEmptyLayout.setVisibility(teamList.isEmpty() ? View.VISIBLE : View.GONE);
        teamExpandableListView1.setVisibility(teamList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void displayUnReadCount() {
        String tribeID = chosenTribe.getTribeID();
        displayUnReadCount(announcementUnreadCountTextView, newBroadcastDescription, PostUnReadCountManageSingleton.getInstance.getBoardUnReadCount(tribeID), "条新公告");
        displayUnReadCount(taskUnreadCountTextView, newTaskDescription, PostUnReadCountManageSingleton.getInstance.getTaskUnReadCount(tribeID), "个新活动");
        displayUnReadCount(distilledUnreadCountTextView, newDistilledDescription, PostUnReadCountManageSingleton.getInstance.getDistilledUnReadCount(tribeID), "条新精华");
    }

    private void displayUnReadCount(TextView countTextView, TextView descriptionTextView, int count, String description) {
        countTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countTextView.setText(count > 99 ? "99+" : String.valueOf(count));
        descriptionTextView.setText(count > 0 ? count + description : "");
    }

    private void requestUserJoinTribeList() {
        if (!netRequestHandleForTribeList.isIdle()) {
            return;
        }
        UserJoinTribeListNetRequestBean netRequestBean = new UserJoinTribeListNetRequestBean(0, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForTribeList = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<UserJoinTribeListNetRespondBean>() {
            @Override
            public void onSuccess(UserJoinTribeListNetRespondBean respondBean) {
                tribeList.clear();
                tribeList.addAll(respondBean.getList());
                tribeListAdapter.notifyDataSetChanged();

                // 优先选中刚加入/创建的部落, 其次是之前选中的, 都没有时选第一个.
                String tribeID = tribeIDToChoose != null ? tribeIDToChoose : chosenTribe != null ? chosenTribe.getTribeID() : null;
                tribeIDToChoose = null;
                Tribe tribeToChoose = tribeList.isEmpty() ? null : tribeList.get(0);
                for (Tribe tribe : tribeList) {
                    if (tribe.getTribeID().equals(tribeID)) {
                        tribeToChoose = tribe;
                    }
                }
                if (tribeToChoose != null) {
                    chooseTribe(tribeToChoose);
                } else {
                    chosenTribe = null;
                    showRightPage(rightPage);
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd() {
                userLeftToolsLayout.finishRefresh();
            }
        });
    }

    /**
     * 部落的头部信息和部落里的群(leftmenutribe).
     */
    private void requestTribeDetail(final String tribeID) {
        netRequestHandleForTribeDetail.cancel();
        DrawerSecondMenuNetRequestBean netRequestBean = new DrawerSecondMenuNetRequestBean(0, tribeID, LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForTribeDetail = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<DrawerSecondMenuNetRespondBean>() {
            @Override
            public void onSuccess(DrawerSecondMenuNetRespondBean respondBean) {
                if (chosenTribe == null || !chosenTribe.getTribeID().equals(tribeID)) {
                    return;
                }
                if (respondBean.getTribeOwnerUser() != null) {
                    displayTribeOwnerUser(respondBean.getTribeOwnerUser());
                }
                teamList.clear();
                if (respondBean.getList() != null) {
                    teamList.addAll(respondBean.getList());
                }
                displayTeamList();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestUnReadCount(final String tribeID) {
        netRequestHandleForUnReadCount.cancel();
        netRequestHandleForUnReadCount = PostUnReadCountManageSingleton.getInstance.requestUnReadCount(tribeID, new IRespondBeanAsyncResponseListener<PostUnReadCountNetRespondBean>() {
            @Override
            public void onSuccess(PostUnReadCountNetRespondBean respondBean) {
                if (chosenTribe != null && chosenTribe.getTribeID().equals(tribeID)) {
                    displayUnReadCount();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserJoinedTribeListChangeEvent event) {
        // 加入/创建/在发现页选中的部落, 在列表刷新后被选中; 退出的部落从列表中消失.
        if (event.getTribe() != null && (event.getDataChangeTypeEnum() == UserJoinedTribeListChangeEvent.DataChangeTypeEnum.JOIN
                || event.getDataChangeTypeEnum() == UserJoinedTribeListChangeEvent.DataChangeTypeEnum.CREATE
                || event.getDataChangeTypeEnum() == UserJoinedTribeListChangeEvent.DataChangeTypeEnum.FindTribeListCellChoose)) {
            tribeIDToChoose = event.getTribe().getTribeID();
        } else if (event.getTribe() != null && chosenTribe != null && chosenTribe.getTribeID().equals(event.getTribe().getTribeID())) {
            chosenTribe = null;
        }
        netRequestHandleForTribeList.cancel();
        requestUserJoinTribeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserJoinedTeamListChangeEvent event) {
        if (chosenTribe != null) {
            requestTribeDetail(chosenTribe.getTribeID());
        }
    }

    /**
     * 被移出或解散的群从群列表中消失.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickIMTeamMemberEvent event) {
        if (chosenTribe != null) {
            requestTribeDetail(chosenTribe.getTribeID());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCreatedTeamEvent event) {
        if (chosenTribe != null) {
            requestTribeDetail(chosenTribe.getTribeID());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserClearReadNumberEvent event) {
        if (chosenTribe != null) {
            displayUnReadCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInfoUpdateEvent event) {
        displayUserInfo();
    }

    /**
     * 左栏: 第 0 项是表头(私信, 加号), 之后是用户加入的部落.
     */
    private class TribeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_TRIBE = 1;

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_TRIBE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = viewType == TYPE_HEADER ? headerView : LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_drawer_tribe, parent, false);
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                return;
            }
            final Tribe tribe = tribeList.get(position - 1);
            boolean isChosen = rightPage == RightPageEnum.Tribe && tribe.equals(chosenTribe);
            holder.itemView.findViewById(R.id.mark_view).setVisibility(isChosen ? View.VISIBLE : View.INVISIBLE);
            TextView countTextView = holder.itemView.findViewById(R.id.count_textView);
            countTextView.setText(tribe.getUnReadCount() > 0 ? String.valueOf(tribe.getUnReadCount()) : "");
            Glide.with(DrawerFragmentDiscord.this).load(tribe.getImg())
                    .apply(new RequestOptions().placeholder(R.color.glide_image_placeholder))
                    .into((ImageView) holder.itemView.findViewById(R.id.tribe_icon_imageView));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseTribe(tribe);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tribeList.size() + 1;
        }
    }

    /**
     * 只有一组的会话列表(群或私信), 组名下是各个会话.
     */
    private abstract class SessionListAdapter extends BaseExpandableListAdapter {
        private final String title;

        SessionListAdapter(String title) {
            this.title = title;
        }

        abstract int getCount();

        abstract void bind(ExpandableListViewChildCell cell, int position);

        @Override
        public int getGroupCount() {
            return 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getCount();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return title;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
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
            ExpandableListViewGroupCell cell = convertView != null ? (ExpandableListViewGroupCell) convertView : new ExpandableListViewGroupCell(getContext());
            cell.bind(title + " (" + getCount() + ")");
            cell.setarrow(isExpanded);
            return cell;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ExpandableListViewChildCell cell = convertView != null ? (ExpandableListViewChildCell) convertView : new ExpandableListViewChildCell(getContext());
            bind(cell, childPosition);
            return cell;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
