/*
 * Drives a two-step panel that adds chat users to a small team inside a tribe. Users arrive
 * through an EventBus event while the view is visible. They are kept in userList and drawn as
 * removable cells after a fixed cell for the logged-in user. bind(Tribe) must run first, because
 * it stores the tribe that both network requests read and it starts loading the user's teams. The
 * next button moves from the user step to the team step, where it sends the chosen users to the
 * chosen team; the title label steps back. Each request is dropped while its own handle is not
 * idle.
 */
package com.renvodex.app.app_dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleDensity;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.team.cell.CellCreateTeamMyTeam;
import com.renvodex.app.team.cell.CellCreateTeamUser;
import com.netease.nim.uikit.common.ui.imageview.UserInfoWithNickNameAndAvatar;

import core_lib.domainbean_model.AddUserToTeam.AddUserToTeamNetRequestBean;
import core_lib.domainbean_model.AddUserToTeam.AddUserToTeamNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.domainbean_model.UserJoinTeamList.UserJoinTeamListNetRequestBean;
import core_lib.domainbean_model.UserJoinTeamList.UserJoinTeamListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.AddUserFromCreateTeamViewEvent;
import core_lib.project_module.LoginManageSingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomCreateTeamView extends RelativeLayout {

    /**
     * Same Context as the one passed to the constructor, kept for toasts and for loading the title
     * drawables.
     */
    private Context context;

    //当前进度
    private CreateTeamProgressEnum createTeamProgressEnum = CreateTeamProgressEnum.ChooseUser;


    @BindView(R.id.title_label)
    TextView titleLabel;
    @BindView(R.id.close_create_team_button)
    ImageView closeCreateTeamButton;
    @BindView(R.id.cancel_button)
    RelativeLayout cancelButton;
    @BindView(R.id.choose_user_count_textView)
    TextView chooseUserCountTextView;
    @BindView(R.id.choose_user_list_layout)
    LinearLayout chooseUserListLayout;
    @BindView(R.id.choose_user_list_scrollView)
    ScrollView chooseUserListScrollView;
    @BindView(R.id.choose_team_list_layout)
    LinearLayout chooseTeamListLayout;
    @BindView(R.id.choose_team_list_scrollView)
    ScrollView chooseTeamListScrollView;
    @BindView(R.id.next_button)
    TextView nextButton;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    //MARK:beans
    private List<UserInfoWithNickNameAndAvatar> userList = new ArrayList<>();
    /**
     * Set only by bind(Tribe); both requests read its tribe ID, so it must be set before either of
     * them runs.
     */
    private Tribe tribe;
    /**
     * Stays null until a team cell's choose button is tapped; on the team step the next button
     * refuses to send while it is null and shows a toast instead.
     */
    private TeamModel chooseTeam;

    //MARK:networks
    private INetRequestHandle requestHandleForAddUserToTeam = new NetRequestHandleNilObject();
    /**
     * Each request field holds the handle of the last request it started. It begins as a
     * nil-object handle so isIdle can be queried before any request exists; the request methods
     * return early while their handle is not idle.
     */
    private INetRequestHandle requestHandleForUserJoinTeamList = new NetRequestHandleNilObject();

    //MARK:callbacks
    private OnCancelButtonClickListener onCancelButtonClickListener;

    /**
     * Inflates the layout straight into this view, binds the annotated fields, then wires
     * listeners. The order matters: binding finds views among the inflated children, and initView
     * uses the bound fields.
     */
    public ChatRoomCreateTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_chatroom_create_team, this, true);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Draws the initial step and attaches click handlers that form a small state machine over
     * createTeamProgressEnum: next moves ChooseUser to ChooseTeam, and the title moves ChooseTeam
     * back to ChooseUser.
     */
    private void initView() {
        changeCreateTeamProgressUI(createTeamProgressEnum);

        //选群界面->回退到选人
        titleLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts on the team step, where the title shows a back icon; on the user step
                // a tap does nothing.
                if(createTeamProgressEnum == CreateTeamProgressEnum.ChooseTeam) {
                    createTeamProgressEnum = CreateTeamProgressEnum.ChooseUser;
                    changeCreateTeamProgressUI(createTeamProgressEnum);
                }
            }
        });

        //退出创建群流程
        closeCreateTeamButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback is optional, so every place that fires it checks for null
                // first.
                if(onCancelButtonClickListener != null) {
                    onCancelButtonClickListener.onClick();
                }
            }
        });

        //下一步
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the user step next only switches screens; no request is made until the team
                // step.
                if(createTeamProgressEnum == CreateTeamProgressEnum.ChooseUser) {
                    createTeamProgressEnum = CreateTeamProgressEnum.ChooseTeam;
                    changeCreateTeamProgressUI(createTeamProgressEnum);
                } else if (createTeamProgressEnum == CreateTeamProgressEnum.ChooseTeam) {
                    if(chooseTeam != null) {
                        //直接在这里加人
                        requestAddUserToTeam();
                    } else {
                        Toast.makeText(context, "请选择你要添加的小群呦", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }


    //把选中的成员加入选中的群
    private void requestAddUserToTeam() {

        // Drops the tap while an earlier add request is still running, so repeated taps on the
        // send button start no second request.
        if (!requestHandleForAddUserToTeam.isIdle()) {
            return ;
        }

        // Only users in userList are sent; the logged-in user's cell drawn by chooseUserListNotify
        // is not part of this list.
        List<String> userIds = new ArrayList<>();
        for(int i = 0; i < userList.size(); i++) {
            userIds.add(userList.get(i).getUserId());
        }


        // The user IDs travel as one string built by Arrays.toString, so IDs 101 and 102 become
        // "[101, 102]". This needs tribe from bind and a non-null chooseTeam, which the next
        // button checks before calling.
        AddUserToTeamNetRequestBean netRequestBean = new AddUserToTeamNetRequestBean(
                tribe.getTribeID(),
                chooseTeam.getTeamID(),
                chooseTeam.getOwnerID(),
                chooseTeam.getTeamName(),
                Arrays.toString(userIds.toArray())//传进去添加到群里的用户id
        );

        // Stores the new handle so the idle guard treats this request as running.
        requestHandleForAddUserToTeam = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean,
        new IRespondBeanAsyncResponseListener<AddUserToTeamNetRespondBean>() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(AddUserToTeamNetRespondBean response) {
                Toast.makeText(context, "发送邀请成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(ErrorBean e) {
                Toast.makeText(context, e.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, AddUserToTeamNetRespondBean respondBean, ErrorBean errorBean) {
                // onEnd receives the result but does not branch on it: whether the request
                // succeeded or failed, it empties the local ID list and fires the cancel callback,
                // the same one the close button uses.
                userIds.clear();

                if(onCancelButtonClickListener != null) {
                    onCancelButtonClickListener.onClick();
                }

            }
        });

    }

    //请求用户的群
    private void requestTeamListAtTribe() {

        // Same guard as for the add request, so bind called twice in a row starts only one
        // team-list request while the first is busy.
        if (!requestHandleForUserJoinTeamList.isIdle()) {
            return ;
        }


        // Built from the bound tribe and the logged-in user's ID, so tribe must already be set
        // when bind calls this.
        UserJoinTeamListNetRequestBean userJoinTeamListNetRequestBean = new UserJoinTeamListNetRequestBean(
                0,
                tribe.getTribeID(),
                LoginManageSingleton.getInstance.getUserId()
        );


        requestHandleForUserJoinTeamList = AppNetworkEngineSingleton.getInstance.requestDomainBean(userJoinTeamListNetRequestBean,
                new IRespondBeanAsyncResponseListener<UserJoinTeamListNetRespondBean>() {
                    @Override
                    public void onBegin() {

                    }

                    @Override
                    public void onSuccess(UserJoinTeamListNetRespondBean response) {
                        //显示用户加入的群
                        notifyUserJoinTeam(response);
                    }

                    @Override
                    public void onFailure(ErrorBean e) {
                        // On failure only a toast is shown; the team row keeps whatever cells it
                        // had, which is none if no earlier load succeeded.
                        Toast.makeText(context, e.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(NetRequestResultEnum netRequestResultEnum, UserJoinTeamListNetRespondBean respondBean, ErrorBean errorBean) {

                    }
                });

    }

    //进入填写完成创群信息
    private void gotoCompleteCreateTeamInfo() {


        List<String> userIds = new ArrayList<>();
        for(int i = 0; i < userList.size(); i++) {
            userIds.add(userList.get(i).getUserId());
        }

    }



    /**
     * Entry point after inflation. It stores the tribe first because the team request reads it,
     * then redraws the selected users, then starts the team-list request, whose result later fills
     * the team step.
     */
    public void bind(Tribe tribe) {
        this.tribe = tribe;

        //渲染选择人的列表
        chooseUserListNotify();
        //渲染用户加入的小群
        requestTeamListAtTribe();

    }

    /**
     * Swaps the title icon and text, the header and next-button labels, and which of the two
     * scroll views shows, for the given step. It does not change the stored step, so callers
     * update createTeamProgressEnum before calling.
     */
    private void changeCreateTeamProgressUI(CreateTeamProgressEnum createTeamProgressEnum) {

        switch (createTeamProgressEnum) {
            case ChooseUser:

                //选人界面
                Drawable drawableLeftFirst = context.getResources().getDrawable(R.mipmap.icon_heti_41x41);
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set from its own minimum size first; without this the icon would not appear.
                drawableLeftFirst.setBounds(0, 0, drawableLeftFirst.getMinimumWidth(), drawableLeftFirst.getMinimumHeight());
                titleLabel.setCompoundDrawables(drawableLeftFirst, null, null, null);
                titleLabel.setText("点击聊天头像到这里小群");


                chooseUserCountTextView.setText("已选成员");
                nextButton.setText("下一步");

                chooseUserListScrollView.setVisibility(VISIBLE);
                chooseTeamListScrollView.setVisibility(GONE);

                break;

            case ChooseTeam:

                //选群界面，点击返回到选人
                Drawable drawableLeftSecond = context.getResources().getDrawable(R.mipmap.icon_chatroom_create_team_back_icon);
                drawableLeftSecond.setBounds(0, 0, drawableLeftSecond.getMinimumWidth(), drawableLeftSecond.getMinimumHeight());
                titleLabel.setCompoundDrawables(drawableLeftSecond, null, null, null);
                titleLabel.setText("返回");

                chooseUserCountTextView.setText("选择要加入的小群");
                nextButton.setText("发送小群邀请");

                chooseUserListScrollView.setVisibility(GONE);
                chooseTeamListScrollView.setVisibility(VISIBLE);

                break;
        }

    }

    /**
     * Stores the callback fired by the close button and at the end of an add request; passing null
     * disables it.
     */
    public void setOnCancelButtonClickListener(OnCancelButtonClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
    }

    //渲染选人
    private void chooseUserListNotify() {
        // Rebuilds the row from scratch on each call. All cells are removed, the logged-in user's
        // cell is added first with no delete listener, then one deletable cell is added per entry
        // of userList, each with a 20dp right margin.
        chooseUserListLayout.removeAllViews();

        //Myself
        CellCreateTeamUser myselfCell = new CellCreateTeamUser(context);
        myselfCell.bind(new UserInfoWithNickNameAndAvatar(LoginManageSingleton.getInstance.getNickName(),
                LoginManageSingleton.getInstance.getUserIcon(), LoginManageSingleton.getInstance.getUserId()));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0, SimpleDensity.dpToPx(20), 0);
        myselfCell.setLayoutParams(params);
        chooseUserListLayout.addView(myselfCell);


        for(int i = 0; i < userList.size(); i++) {
            CellCreateTeamUser cellCreateTeamUser = new CellCreateTeamUser(context);
            cellCreateTeamUser.bind(userList.get(i));
            cellCreateTeamUser.setOnDeleteUserClickListener(new CellCreateTeamUser.OnDeleteUserClickListener() {
                @Override
                public void onClick(UserInfoWithNickNameAndAvatar userInfoWithNickNameAndAvatar) {
                    // List.remove matches by equals, so the first matching entry goes; the whole
                    // row is then rebuilt from the updated list.
                    userList.remove(userInfoWithNickNameAndAvatar);
                    chooseUserListNotify();
                }
            });
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0,0, SimpleDensity.dpToPx(20), 0);
            cellCreateTeamUser.setLayoutParams(params2);
            chooseUserListLayout.addView(cellCreateTeamUser);
        }


    }

    //渲染选群
    private void notifyUserJoinTeam(UserJoinTeamListNetRespondBean userJoinTeamListNetRespondBean) {

        // Called only with a successful response. It clears the row and adds a fixed first cell,
        // bound to null, that offers creating a new team, then one choosable cell per returned
        // team, in list order.
        chooseTeamListLayout.removeAllViews();


        //创建一个新群
        CellCreateTeamMyTeam createTeamMyTeam = new CellCreateTeamMyTeam(context);
        createTeamMyTeam.bind(null);
        createTeamMyTeam.setOnCreateTeamButtonClickListener(new CellCreateTeamMyTeam.OnCreateTeamButtonClickListener() {
            @Override
            public void onClick() {
                //创建一个新群
                gotoCompleteCreateTeamInfo();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,0, SimpleDensity.dpToPx(20), 0);
        createTeamMyTeam.setLayoutParams(params);
        chooseTeamListLayout.addView(createTeamMyTeam);



        for(int i = 0; i < userJoinTeamListNetRespondBean.getList().size(); i++) {
            CellCreateTeamMyTeam cellCreateTeamMyTeam = new CellCreateTeamMyTeam(context);
            cellCreateTeamMyTeam.bind(userJoinTeamListNetRespondBean.getList().get(i));


            // Copied into a final local so the listener reads the index this cell was built with,
            // not the loop variable.
            final int chooseTeamPosition = i;
            cellCreateTeamMyTeam.setOnChooseTeamButtonClickListener(new CellCreateTeamMyTeam.OnChooseTeamButtonClickListener() {
                @Override
                public void onClick() {
                    // The listener keeps the response, so chooseTeam comes from the same list the
                    // cells were built from.
                    chooseTeam = userJoinTeamListNetRespondBean.getList().get(chooseTeamPosition);

                    //只勾选当前选中的群
                    for(int i = 0; i <chooseTeamListLayout.getChildCount(); i++) {
                        // Every child, including the create-team cell at index 0, is a
                        // CellCreateTeamMyTeam, so the cast holds. All marks are hidden before the
                        // tapped one is shown, so one team at most is marked.
                        CellCreateTeamMyTeam cellCreateTeamMyTeamIncurrent = ((CellCreateTeamMyTeam)chooseTeamListLayout.getChildAt(i));
                        cellCreateTeamMyTeamIncurrent.setChooseImageViewIsHide(true);
                    }
                    cellCreateTeamMyTeam.setChooseImageViewIsHide(false);

                }
            });

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0,0, SimpleDensity.dpToPx(20), 0);
            cellCreateTeamMyTeam.setLayoutParams(params2);
            chooseTeamListLayout.addView(cellCreateTeamMyTeam);
        }


    }

    //MARK:eventbus event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddUserFromCreateTeamViewEvent(AddUserFromCreateTeamViewEvent event) {
        // Delivered on the main thread, so the row can be redrawn directly; events arrive only
        // while onVisibilityChanged keeps this view registered.
        UserInfoWithNickNameAndAvatar userInfoWithNickNameAndAvatar = new UserInfoWithNickNameAndAvatar(event.getUserName(), event.getUserIcon(), event.getUserID());
        // contains compares with equals, so a user already chosen is neither added again nor
        // redrawn.
        if(!userList.contains(userInfoWithNickNameAndAvatar)) {
            userList.add(userInfoWithNickNameAndAvatar);
            chooseUserListNotify();
        }
    }


    /**
     * Registers with EventBus while visible and unregisters otherwise, so users are collected only
     * while the panel shows. The isRegistered check matters because EventBus throws when one
     * subscriber registers twice, and this callback can fire repeatedly, including when an
     * ancestor's visibility changes.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == VISIBLE) {
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);//注册事件
            }
        } else {
            EventBus.getDefault().unregister(this);//取消注册事件
        }

    }

    /**
     * 选拔进度
     */
    private enum CreateTeamProgressEnum {
        ChooseUser,//正在选人
        ChooseTeam//正在选群
    }

    /**
     * Single callback shared by the close button and the end of an add request.
     */
    public interface OnCancelButtonClickListener{
        void onClick();
    }

}
