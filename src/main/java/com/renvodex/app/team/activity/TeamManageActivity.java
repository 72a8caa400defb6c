/*
 * Shows one team's settings screen and lets the user edit them: name, description, icon, join
 * type, notification mute, all-member mute, background watermark and chat background, plus
 * leaving, disbanding and clearing history. newIntent packs a TeamModel, a tribe ID and a Team
 * snapshot into extras; onCreate reads them back, renders them through initDataSource, wires every
 * row and checkbox, loads the admin list and registers on EventBus. Each server change goes
 * through its own INetRequestHandle field, and a request method returns early while its handle is
 * busy, so at most one request of each kind runs at a time. Successful edits update teamModel and
 * post a TeamUpdateEvent. Checkbox callbacks re-sync the box from teamModel when the request ends,
 * and onDestroy unregisters and cancels every handle.
 */
package com.renvodex.app.team.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melmenix.action_sheet.ActionSheet;
import com.renvodex.app.R;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.app_dialog.QuitTeamDialogFragment;
import com.renvodex.app.app_dialog.Share3DialogFragment;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.file_list.FileListActivity;
import com.renvodex.app.team.cell.TeamManageUserInfoCell;
import com.renvodex.app.tools.ChangeIconManage;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.renvodex.app.tribe.activity.EditTextActivity;
import com.netease.nim.app.DemoCache;
import com.netease.nim.uikit.business.session.activity.WatchPicAndVideoMenuActivity;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamAllMuteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.EditTeam.EditTeamNetRequestBean;
import core_lib.domainbean_model.ExitTeam.ExitTeamNetRequestBean;
import core_lib.domainbean_model.ExitTeam.ExitTeamNetRespondBean;
import core_lib.domainbean_model.MuteAllTeamMember.MuteAllTeamMemberNetRequestBean;
import core_lib.domainbean_model.MuteAllTeamMember.MuteAllTeamMemberNetRespondBean;
import core_lib.domainbean_model.TeamBgWatermark.TeamBgWatermarkNetRequestBean;
import core_lib.domainbean_model.TeamBgWatermark.TeamBgWatermarkNetRespondBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRequestBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRespondBean;
import core_lib.domainbean_model.TeamMute.TeamMuteNetRequestBean;
import core_lib.domainbean_model.TeamMute.TeamMuteNetRespondBean;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.KickIMTeamMemberEvent;
import core_lib.event_bus.TeamUpdateEvent;
import core_lib.event_bus.UserJoinedTeamListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamManageActivity extends SimpleBaseActivity {

    /**
     * Request codes built from this activity with indices 0, 1, 2 (and 3 below); onActivityResult
     * compares the returned requestCode against them, and any code matching none of them is handed
     * to ChangeIconManage.
     */
    private final int RequestEditTeamName = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    private final int RequestEditTeamDesc = SimpleRequestCodeMaker.requestCodeMaker(this, 1);
    private final int RequestCodeForPermissions = SimpleRequestCodeMaker.requestCodeMaker(this, 2);

    /*
    相关变量
     */
    //关于群的详细信息
    private TeamModel teamModel;
    //部落ID
    private String tribeID;

    /**
     * The constant names, taken with name(), are the extra keys; newIntent writes and onCreate
     * reads the same three constants, so renaming one changes both sides.
     */
    private enum IntentExtraKeyEnum {
        TeamModel, TribeID, Team
    }

    /**
     * Request code index 3, used for the join-type editor; its result is mapped to a label and
     * stored in teamModel in onActivityResult.
     */
    private final int RequestEditTeamTypeActivityCode = SimpleRequestCodeMaker.requestCodeMaker(this, 3);

    /*
   NetRequests
    */
    private INetRequestHandle netRequestHandleForTeamBgWaterMark = new NetRequestHandleNilObject();

    /**
     * Each handle starts as NetRequestHandleNilObject, so isIdle() and cancel() can be called
     * before any request exists; each request method checks isIdle() and then replaces the handle
     * with the one returned by requestDomainBean.
     */
    private INetRequestHandle netRequestHandleForEditTeam = new NetRequestHandleNilObject();

    private INetRequestHandle netRequestHandleForTeamMemberList = new NetRequestHandleNilObject();

    private INetRequestHandle netRequestHandleForLogoutTeam = new NetRequestHandleNilObject();

    private INetRequestHandle netRequestHandleForExitTeam = new NetRequestHandleNilObject();

    private INetRequestHandle netRequestHandleForMuteAllTeamMember = new NetRequestHandleNilObject();

    private INetRequestHandle netRequestHandleForTeamMute = new NetRequestHandleNilObject();

    /*
    View
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.invite_layout)
    RelativeLayout inviteLayout;

    @BindView(R.id.team_header_imageView)
    ImageView teamHeaderImageView;

    @BindView(R.id.team_header_click_view)
    View teamHeaderClickView;

    @BindView(R.id.name_textView)
    TextView nameTextView;

    @BindView(R.id.edit_team_name_icon)
    ImageView editTeamNameIcon;

    @BindView(R.id.team_user_count_textView)
    TextView teamUserCountTextView;

    @BindView(R.id.desc_textView)
    TextView descTextView;

    /**
     * Team snapshot from the intent; initDataSource reads its member count and the kick handler
     * compares its id, and it is never refreshed while the screen is open.
     */
    private Team team;
    /**
     * IDs of members kicked from this team while the screen is open; a set, so a kick event posted
     * twice for one member lowers the shown count only once.
     */
    private final Set<String> kickedMemberIds = new HashSet<>();
    @BindView(R.id.team_type_textView)
    TextView teamTypeTextView;
    @BindView(R.id.team_type_set_layout)
    RelativeLayout teamTypeSetLayout;

    @BindView(R.id.admin_list_layout)
    LinearLayout adminListLayout;

    @BindView(R.id.team_admin_layout)
    RelativeLayout teamAdminLayout;

    @BindView(R.id.remove_team_layout)
    RelativeLayout removeTeamLayout;
    @BindView(R.id.out_team_layout)
    RelativeLayout outTeamLayout;

    @BindView(R.id.team_desc_layout)
    RelativeLayout teamDescLayout;

    @BindView(R.id.team_bg_watermark_layout)
    RelativeLayout teamBgWatermarkLayout;
    /**
     * Notification-mute switch for the current user; its initial state comes from TeamService, not
     * from teamModel.
     */
    @BindView(R.id.CheckBox)
    CheckBox CheckBox;
    @BindView(R.id.chat_bg_textView)
    TextView chatBgTextView;

    @BindView(R.id.banned_layout)
    RelativeLayout bannedLayout;
    @BindView(R.id.team_banned_checkBox)
    CheckBox teamBannedCheckBox;
    /**
     * Background watermark switch; its checked state is also read as the isWatermark argument when
     * requestEditTeam is called.
     */
    @BindView(R.id.team_bg_watermark_checkBox)
    CheckBox teamBgWatermarkCheckBox;

    @BindView(R.id.chat_bg_layout)
    RelativeLayout chatBgLayout;
    @BindView(R.id.empty_team_chat_layout)
    RelativeLayout emptyTeamChatLayout;
    @BindView(R.id.team_imageView_textView)
    TextView teamImageViewTextView;
    @BindView(R.id.team_file_textView)
    TextView teamFileTextView;
    /**
     * Optional hook set through setSetChatBgOnclickListener; the chat-background row calls it,
     * when non-null, before returning its result and finishing.
     */
    private View.OnClickListener setChatBgOnclickListener;

    /**
     * Only context, teamModel and team are checked for null, and any of them being null throws
     * SimpleIllegalArgumentException; tribeID is stored as given, so it may be null. onCreate
     * reads the two model extras back with getSerializableExtra and casts them.
     */
    public static Intent newIntent(Context context, TeamModel teamModel, String tribeID, Team team) throws SimpleIllegalArgumentException {
        if (context == null || teamModel == null || team == null) {
            throw new SimpleIllegalArgumentException("入参 context | teamModel  | tribeID | team不能为空.");
        }
        Intent intent = new Intent(context, TeamManageActivity.class);
        intent.putExtra(TeamManageActivity.IntentExtraKeyEnum.TeamModel.name(), teamModel);
        intent.putExtra(TeamManageActivity.IntentExtraKeyEnum.TribeID.name(), tribeID);
        intent.putExtra(TeamManageActivity.IntentExtraKeyEnum.Team.name(), team);
        return intent;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_manage);
        // Binding must follow setContentView so the @BindView fields resolve; every listener and
        // initDataSource below use those fields.
        ButterKnife.bind(this);

        //init data from intent

        teamModel = (TeamModel) getIntent().getSerializableExtra(IntentExtraKeyEnum.TeamModel.name());
        tribeID = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
        // team has to be read before initDataSource runs, because it fills the member count from
        // team.getMemberCount().
        team = (Team) getIntent().getSerializableExtra(IntentExtraKeyEnum.Team.name());
        //init data source
        initDataSource(teamModel);

        /*
        添加点击事件
         */


        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar's right button and the invite row build the same share dialog from tribeID
        // and teamModel's ID, name and icon.
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share3DialogFragment share3DialogFragment = Share3DialogFragment.newIntentTeam(DemoCache.getContext(), tribeID, teamModel.getTeamID(), teamModel.getTeamName(), teamModel.getTeamIcon());
                share3DialogFragment.show(getSupportFragmentManager(), "TeamShare2DialogFragment");
            }
        });

        //邀请群成员
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share3DialogFragment share3DialogFragment = Share3DialogFragment.newIntentTeam(DemoCache.getContext(), tribeID, teamModel.getTeamID(), teamModel.getTeamName(), teamModel.getTeamIcon());
                share3DialogFragment.show(getSupportFragmentManager(), "TeamShare2DialogFragment");
            }
        });

        //按群的消息提醒类型设置开关
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamModel.getTeamID());
        // A local Team queried from TeamService shadows the field here and is used only for this
        // switch; it is set before its listener is attached, so this initial state sends no
        // request.
        if (team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute) {
            CheckBox.setChecked(true);
        } else {
            CheckBox.setChecked(false);
        }
        // Each toggle, by the user or in code, sends the new notify type: Mute when checked, All
        // when unchecked; the switch is never reset afterwards, so on failure it stays where the
        // user left it.
        CheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(DemoCache.getContext(), "TeamDisturbButtonClick");
                requestrequestteamMute(isChecked ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All);
            }
        });


        // This listener is attached before the initial setChecked below, and the guard at the top
        // drops any change that already matches teamModel. For example, with teamModel at
        // MuteNormal, setChecked(true) gives true == true and returns, while the user unchecking
        // gives false != true and sends Cancel; the resets from requestMuteAllTeamMember are
        // dropped the same way.
        teamBannedCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == (teamModel.getMuteType() == TeamAllMuteModeEnum.MuteNormal)) {
                    return;
                }
                MobclickAgent.onEvent(TeamManageActivity.this, "TeamDisturbButtonClick");

                requestMuteAllTeamMember(isChecked ? TeamAllMuteModeEnum.MuteNormal : TeamAllMuteModeEnum.Cancel);
            }
        });

        //如果群的全群禁言模式 不是普通成员禁言,则开关为false
        if (teamModel.getMuteType() == TeamAllMuteModeEnum.MuteNormal) {
            teamBannedCheckBox.setChecked(true);
        } else {
            teamBannedCheckBox.setChecked(false);
        }

        // Only the positive button acts: it clears the local team chat history in the NIM message
        // service and then tells MessageListPanelHelper, so an open message list for this team can
        // drop its messages; the negative button only closes the dialog.
        emptyTeamChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(DemoCache.getContext(), "TeamClearChatHistoryClick");
                AlertDialog.Builder builder = new AlertDialog.Builder(TeamManageActivity.this);
                builder.setMessage("确定要删除聊天记录吗?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NIMClient.getService(MsgService.class).clearChattingHistory(teamModel.getTeamID(), SessionTypeEnum.Team);
                        MessageListPanelHelper.getInstance().notifyClearMessages(teamModel.getTeamID());
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });


        // Leaving goes through QuitTeamDialogFragment, and only its confirm callback starts
        // requestLogoutTeam, which finishes this activity when the request ends.
        outTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QuitTeamDialogFragment quitTeamDialogFragment = QuitTeamDialogFragment.newInstance(teamModel.getTeamName());
                quitTeamDialogFragment.setOnConfirmButtonClickListener(new QuitTeamDialogFragment.OnConfirmButtonClickListener() {
                    @Override
                    public void onConfirmButtonClick() {
                        MobclickAgent.onEvent(DemoCache.getContext(), "TeamExitClick");
                        requestLogoutTeam();
                    }
                });
                quitTeamDialogFragment.show(getSupportFragmentManager(), "QuitTeamDialogFragment");
            }
        });


        // 聊天背景---是水印就不能编辑----不是的话----就可以编辑
        if (teamModel.isWatermark()) {
            // While the watermark is on, the chat-background row is disabled and greyed; the same
            // two-way rule is repeated in the watermark listener and in requestTeamBgWaterMark's
            // success callback.
            chatBgLayout.setEnabled(false);
            chatBgTextView.setTextColor(Color.parseColor("#E5E5E5"));
        } else {
            chatBgLayout.setEnabled(true);
            chatBgTextView.setTextColor(Color.parseColor("#ff0f152a"));
        }
        //修改群类型
        teamTypeSetLayout.setOnClickListener(new View.OnClickListener() {
            // Opens the join-type editor for a result; if newIntentForUpdate throws
            // IllegalArgumentException, its message is shown as a toast and nothing starts.
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(TeamManageActivity.this, "TeamVerifyTypeButtonClick");
                try {
                    Intent intent = EditTeamTypeActivity.newIntentForUpdate(TeamManageActivity.this, teamModel);
                    startActivityForResult(intent, RequestEditTeamTypeActivityCode);
                } catch (IllegalArgumentException e) {
                    Toast.makeText(TeamManageActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Disband asks through an ActionSheet with one item; any item click calls requestExitTeam
        // without reading itemPosition, and cancelling does nothing.
        removeTeamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(TeamManageActivity.this, "TeamDisbandButtonClick");
                ActionSheet actionSheet = new ActionSheet(TeamManageActivity.this, 17);
                actionSheet.setCancelButtonTitle("取消");
                actionSheet.setTitle("确定要解散群吗?");
                actionSheet.addItems("确定");
                actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
                    @Override
                    public void onItemClick(int itemPosition) {
                        requestExitTeam();

                    }
                });
                actionSheet.showMenu();


            }
        });
        // Opens the member list for this team ID; any exception from building or starting the
        // intent is shown as a toast.
        teamAdminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(TeamManageActivity.this, "TribeGotoSetManagerButton");
                try {
                    Intent intent = TeamMemberListActivity.newIntent(TeamManageActivity.this, teamModel.getTeamID());
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(TeamManageActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens EditTextActivity with the current name; the last argument is true only when duty
        // is 1 or 2, and the returned text comes back under RequestEditTeamName.
        editTeamNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = EditTextActivity.newIntent(
                            TeamManageActivity.this,
                            "修改群名称",
                            teamModel.getTeamName(),
                            teamModel.getDuty() == 1 || teamModel.getDuty() == 2
                    );
                    startActivityForResult(intent, RequestEditTeamName);
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });


        // Same flow as the name editor, but with the description and RequestEditTeamDesc; a
        // SimpleIllegalArgumentException is only printed.
        teamDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = EditTextActivity.newIntent(
                            TeamManageActivity.this,
                            "修改群介绍",
                            teamModel.getTeamDesc(),
                            teamModel.getDuty() == 1 || teamModel.getDuty() == 2);
                    startActivityForResult(intent, RequestEditTeamDesc);
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        /*
        修改群头像
         */
        teamHeaderImageView.setOnClickListener(new View.OnClickListener() {
            // The view is disabled by initDataSource unless duty is 1 or 2, and a disabled view
            // delivers no clicks.
            @Override
            public void onClick(View v) {
                // If the camera permission is missing, checkPermissions requests it and the tap
                // ends here, so the user has to tap again to pick an icon.
                if (!checkPermissions()) {
                    return;
                }
                // ChangeIconManage picks and uploads the image; picker results reach it through
                // the last branch of onActivityResult, and only upload success acts here, with
                // every other callback empty.
                ChangeIconManage.getInstance.changeIcon(
                        SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTribeIcon,
                        TeamManageActivity.this,
                        new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                            @Override
                            public void onChoosedComplete(Bitmap bitmap) {
                            }
                            @Override
                            public void onUploadSuccess(final UploadFileInfoFromServer uploadFileInfoFromServer) {
                                // The edit runs through runOnUiThread, so it starts on the main
                                // thread whatever thread delivers the upload callback; it sends
                                // the uploaded file URL with the current name and description.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestEditTeam(
                                                teamModel.getTeamName(),
                                                uploadFileInfoFromServer.getFileUrl(),
                                                teamModel.getTeamDesc(),
                                                teamBgWatermarkCheckBox.isChecked()
                                        );
                                    }
                                });
                            }

                            @Override
                            public void onUploadFailure(ErrorBean e) {
                            }
                            @Override
                            public void onUploadProgress(float progress) {
                            }
                            @Override
                            public void onUploadBegin() {

                            }
                            @Override
                            public void onUploadEnd() {
                            }
                        }
                );
            }
        });
        //查看群文件
        teamFileTextView.setOnClickListener(new View.OnClickListener() {
            // Opens the file list for this team ID.
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(TeamManageActivity.this, "EnterFileListButton");
                startActivity(FileListActivity.newInstance(TeamManageActivity.this, teamModel.getTeamID()));
            }
        });

        // An empty team-session message built from the team ID is all WatchPicAndVideoMenuActivity
        // receives to identify the session.
        teamImageViewTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看群图片
                WatchPicAndVideoMenuActivity.startActivity(TeamManageActivity.this,
                        MessageBuilder.createEmptyMessage(teamModel.getTeamID(), SessionTypeEnum.Team, 0));
            }
        });
        //设置聊天背景
        chatBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the optional hook, the row returns RESULT_OK with the extra
                // "changeBackgroundUrl" set to "change" and finishes, leaving it to the starting
                // activity to read that extra.
                if (setChatBgOnclickListener != null) {
                    setChatBgOnclickListener.onClick(v);
                }
                Intent intent = new Intent();
                intent.putExtra("changeBackgroundUrl", "change");
                Intent result = new Intent(intent);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        //群背景水印开关,按群设置初始化
        teamBgWatermarkCheckBox.setChecked(teamModel.isWatermark());

        // The box was set from teamModel just before this listener was attached, so that initial
        // state sends no request.
        teamBgWatermarkCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The row follows the checkbox at once; the model changes only after the server
                // accepts the new value.
                if (isChecked) {
                    chatBgLayout.setEnabled(false);
                    chatBgTextView.setTextColor(Color.parseColor("#E5E5E5"));
                } else {
                    chatBgLayout.setEnabled(true);
                    chatBgTextView.setTextColor(Color.parseColor("#ff0f152a"));
                }
                // Returns when the box already matches teamModel (the reset from onEnd) or when a
                // watermark request is still running; in the second case the box stays changed
                // until that request's onEnd resets it. Example: teamModel false, user checks,
                // handle idle, so the request is sent with value 1.
                if (isChecked == teamModel.isWatermark() || !netRequestHandleForTeamBgWaterMark.isIdle()) {
                    return;
                }
                //保存数据
                requestTeamBgWaterMark();
            }
        });

        // The admin list is fetched once per onCreate; its cells are appended to adminListLayout
        // and never cleared here.
        requestTeamMemberList();

        // Registered last and unregistered in onDestroy; both @Subscribe handlers run on the main
        // thread.
        EventBus.getDefault().register(this);
    }


    @Override
    public void finish() {
        // Every finish path here, including the ones inside request callbacks, passes this
        // activity to SimpleProgressDialogTools.finish before the base finish runs.
        SimpleProgressDialogTools.finish(this);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored; results that are not RESULT_OK, or that carry no data,
        // also fall through untouched below.
        if (resultCode == RESULT_CANCELED || this == null) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            // Name and description results reuse requestEditTeam, filling every field that did not
            // change from the current teamModel.
            if (requestCode == RequestEditTeamName) {
                //修改群名称
                String name = data.getStringExtra(EditTextActivity.IntentExtraKeyEnum.TextContent.name());
                requestEditTeam(name, teamModel.getTeamIcon(), teamModel.getTeamDesc(), teamBgWatermarkCheckBox.isChecked());

            } else if (requestCode == RequestEditTeamDesc) {
                //修改群介绍
                String desc = data.getStringExtra(EditTextActivity.IntentExtraKeyEnum.TextContent.name());
                requestEditTeam(teamModel.getTeamName(), teamModel.getTeamIcon(), desc, teamBgWatermarkCheckBox.isChecked());
            } else if (requestCode == RequestEditTeamTypeActivityCode) {
                // The result's "VerifyTypeEnum" extra maps Free, Apply and Private to their
                // labels, and any other value leaves the label empty. Only the local model changes
                // here: no request is sent and no TeamUpdateEvent is posted, and the watermark
                // flag is copied from the switch.
                VerifyTypeEnum verifyTypeEnum = (VerifyTypeEnum) data.getSerializableExtra("VerifyTypeEnum");
                String text = "";
                switch (verifyTypeEnum) {
                    case Free:
                        text = "公开群";
                        break;
                    case Apply:
                        text = "需验证群";
                        break;
                    case Private:
                        text = "私有群";
                        break;
                }
                teamTypeTextView.setText(text);
                teamModel.setTeamType(verifyTypeEnum);
                teamModel.setWatermark(teamBgWatermarkCheckBox.isChecked());
            } else {
                // Codes not made by this activity, such as those of the icon picker started
                // through ChangeIconManage, are passed on to it.
                ChangeIconManage.getInstance.onActivityResult(requestCode, resultCode, data);
            }
        }


    }

    //TeamUpdate事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TeamUpdateEvent teamUpdateEvent) {
        // Replaces teamModel with the event's object when equals matches; for this activity's own
        // posts it is the same object. Nothing is re-rendered here.
        if (teamUpdateEvent.getTeamModel().equals(teamModel)) {
            teamModel = teamUpdateEvent.getTeamModel();
        }
    }

    /*
    tools
     */

    /**
     * @param teamModel 根据 TeamModel 对象渲染UI
     */
    private void initDataSource(TeamModel teamModel) {

        // The icon is loaded with a center-crop transform only when the URL is non-empty;
        // otherwise the view keeps whatever image it already had.
        if (!TextUtils.isEmpty(teamModel.getTeamIcon())) {
            RequestOptions options = new RequestOptions().transform(new CenterCrop());
            Glide.with(DemoCache.getContext())
                    .load(teamModel.getTeamIcon())
                    .apply(options)
                    .into(teamHeaderImageView);
        }
        nameTextView.setText(teamModel.getTeamName());

        // Duty decides the layout: 1 shows disband and hides leave, any other value shows leave; 1
        // or 2 show the type, chat-background, name-edit and watermark rows and enable the icon
        // and mute switch; 0 and 3 hide the mute row. Example: duty 2 shows leave, hides disband,
        // and shows an enabled mute switch.
        outTeamLayout.setVisibility(teamModel.getDuty() == 1 ? View.GONE : View.VISIBLE);
        removeTeamLayout.setVisibility(teamModel.getDuty() == 1 ? View.VISIBLE : View.GONE);
        teamTypeSetLayout.setVisibility((teamModel.getDuty() == 1 || teamModel.getDuty() == 2) ? View.VISIBLE : View.GONE);
        chatBgLayout.setVisibility((teamModel.getDuty() == 1 || teamModel.getDuty() == 2) ? View.VISIBLE : View.GONE);
        editTeamNameIcon.setVisibility((teamModel.getDuty() == 1 || teamModel.getDuty() == 2) ? View.VISIBLE : View.GONE);
        bannedLayout.setVisibility((teamModel.getDuty() == 0 || teamModel.getDuty() == 3) ? View.GONE : View.VISIBLE);
        teamBgWatermarkLayout.setVisibility((teamModel.getDuty() == 1 || teamModel.getDuty() == 2) ? View.VISIBLE : View.GONE);
        teamHeaderImageView.setEnabled((teamModel.getDuty() == 1 || teamModel.getDuty() == 2));
        teamBannedCheckBox.setEnabled((teamModel.getDuty() == 1 || teamModel.getDuty() == 2));
        // This also runs again after an edit succeeds, when the mute listener is attached, but the
        // listener's match guard stops it from sending a request.
        teamBannedCheckBox.setChecked((teamModel.getMuteType() == TeamAllMuteModeEnum.MuteNormal));
        String text = "";
        // The switch reads the field, not the parameter; both callers pass the field, so they are
        // the same object.
        switch (this.teamModel.getTeamType()) {
            case Free:
                text = "公开群";
                break;
            case Apply:
                text = "需验证群";
                break;
            case Private:
                text = "私有群";
                break;
        }
        teamTypeTextView.setText(text);
        // The count comes from the intent's Team snapshot and is not refreshed afterwards; kick
        // events lower it by the number of kicked members.
        teamUserCountTextView.setText("共" + team.getMemberCount() + "人");
        /**
         * 获取群介绍
         */
        descTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The description scrolls inside its TextView because of the movement method set just
        // before.
        descTextView.setText(teamModel.getTeamDesc());


    }

    /*
    检查权限
     */
    private boolean checkPermissions() {

        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Set<String> allPermissions = new HashSet<>();
            allPermissions.addAll(myAppPermissions());

            Set<String> needPermissions = new HashSet<>();

            for (String permission : allPermissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permission);
                }
            }

            // All missing permissions are requested in one call and the method returns false; with
            // none missing, the same true as below is returned.
            if (needPermissions.size() > 0) {
                String[] permissions = needPermissions.toArray(new String[needPermissions.size()]);
                requestPermissions(permissions, RequestCodeForPermissions);
                return false;
            }
        }
        return true;
    }

    /*
  返回这个应用需要的权限列表
   */
    private Set<String> myAppPermissions() {
        // The only permission required, CAMERA, is needed before icon picking.
        Set<String> permissions = new HashSet<>();
        permissions.add(Manifest.permission.CAMERA);
        return permissions;
    }


    /*
    NetRequest
     */
    private void requestTeamBgWaterMark() {
        // The switch state at send time is captured in isWatermark and sent as 1 or 0; onSuccess
        // commits it to teamModel, posts the update and re-applies the row rule.
        if (!netRequestHandleForTeamBgWaterMark.isIdle()) {
            return;
        }
        final boolean isWatermark = teamBgWatermarkCheckBox.isChecked();
        TeamBgWatermarkNetRequestBean requestBean = new TeamBgWatermarkNetRequestBean(teamModel.getTribeID(), teamModel.getTeamID(), isWatermark ? 1 : 0);
        netRequestHandleForTeamBgWaterMark = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
                new IRespondBeanAsyncResponseListener<TeamBgWatermarkNetRespondBean>() {
                    @Override
                    public void onBegin() {
                        super.onBegin();
                    }

                    @Override
                    public void onSuccess(TeamBgWatermarkNetRespondBean respondBean) {
                        Toast.makeText(TeamManageActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        teamModel.setWatermark(isWatermark);
                        EventBus.getDefault().post(new TeamUpdateEvent(teamModel));
                        if (teamModel.isWatermark()) {
                            chatBgLayout.setEnabled(false);
                            chatBgTextView.setTextColor(Color.parseColor("#E5E5E5"));
                        } else {
                            chatBgLayout.setEnabled(true);
                            chatBgTextView.setTextColor(Color.parseColor("#ff0f152a"));
                        }
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        Toast.makeText(TeamManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        // Runs on success and on failure: after a failure it restores the box to
                        // teamModel, which also resets the row, while the listener's guard keeps
                        // that reset from sending another request. Example: model false, user
                        // checks, server fails, so the box is set to false and the row is enabled
                        // again.
                        teamBgWatermarkCheckBox.setChecked(teamModel.isWatermark());
                    }
                });

    }

    /**
     * Sends tribe and team IDs, the name, icon and description, the current user ID and the owner
     * ID. While an edit is running, a second edit such as a name change during an icon upload is
     * dropped without notice.
     */
    private void requestEditTeam(final String name, final String icon, final String desc, final boolean isWatermark) {
        if (!netRequestHandleForEditTeam.isIdle()) {
            return;
        }
        EditTeamNetRequestBean requestBean = new EditTeamNetRequestBean(
                teamModel.getTribeID(), teamModel.getTeamID(),
                name, icon, desc, LoginManageSingleton.getInstance.getUserId(), teamModel.getOwnerID()
        );
        netRequestHandleForEditTeam = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
                new IRespondBeanAsyncResponseListener<TeamModel>() {

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        Toast.makeText(TeamManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(TeamModel respondBean) {
                        Toast.makeText(TeamManageActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // The model takes the values that were sent, not the returned TeamModel,
                        // before it re-renders and posts the update.
                        teamModel.setTeamIcon(icon);
                        teamModel.setTeamName(name);
                        teamModel.setTeamDesc(desc);
                        initDataSource(teamModel);
                        //EventBus
                        EventBus.getDefault().post(new TeamUpdateEvent(teamModel));
                    }
                });
    }

    /**
     * Failure is silent; on success one TeamManageUserInfoCell is added per admin with its list
     * index, and an empty admin list adds nothing.
     */
    private void requestTeamMemberList() {
        if (!netRequestHandleForTeamMemberList.isIdle()) {
            return;
        }
        TeamMemberListNetRequestBean requestBean = new TeamMemberListNetRequestBean(0, teamModel.getTeamID());
        netRequestHandleForTeamMemberList = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
                new IRespondBeanAsyncResponseListener<TeamMemberListNetRespondBean>() {

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                    }

                    @Override
                    public void onSuccess(TeamMemberListNetRespondBean respondBean) {
                        if (respondBean.getAdminList().isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < respondBean.getAdminList().size(); i++) {
                            TeamManageUserInfoCell cell = new TeamManageUserInfoCell(TeamManageActivity.this);
                            cell.bind(respondBean.getAdminList().get(i), i);
                            adminListLayout.addView(cell);
                        }
                    }
                });

    }

    /**
     * Leaves the team with the tribe ID, team ID and current user ID.
     */
    private void requestLogoutTeam() {
        if (!netRequestHandleForLogoutTeam.isIdle()) {
            return;
        }
        ExitTeamNetRequestBean requestBean = new ExitTeamNetRequestBean(tribeID, teamModel.getTeamID(), LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForLogoutTeam = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
                new IRespondBeanAsyncResponseListener<ExitTeamNetRespondBean>() {
                    @Override
                    public void onSuccess(ExitTeamNetRespondBean respondBean) {
                        Toast.makeText(DemoCache.getContext(), "退群成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        Toast.makeText(DemoCache.getContext(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(NetRequestResultEnum netRequestResultEnum, ExitTeamNetRespondBean respondBeanResult, ErrorBean errorBean) {
                        // Only a SUCCESS result clears the local history, notifies the message
                        // panel and posts a DELETE change for this team; the activity finishes on
                        // every outcome, including failure.
                        if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                            NIMClient.getService(MsgService.class).clearChattingHistory(teamModel.getTeamID(), SessionTypeEnum.Team);
                            MessageListPanelHelper.getInstance().notifyClearMessages(teamModel.getTeamID());
                            EventBus.getDefault().post(new UserJoinedTeamListChangeEvent(GlobalConstant.DataChangeTypeEnum.DELETE, teamModel.getTeamID()));
                        }
                        finish();
                    }
                });

    }

    /**
     * Disbanding sends the same ExitTeamNetRequestBean and arguments as leaving. Success shows a
     * toast and posts the DELETE change but does not clear local history, and onEnd finishes the
     * activity on every outcome.
     */
    private void requestExitTeam() {
        if (!netRequestHandleForExitTeam.isIdle()) {
            return;
        }
        ExitTeamNetRequestBean requestBean = new ExitTeamNetRequestBean(tribeID, teamModel.getTeamID(), LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForExitTeam = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
                new IRespondBeanAsyncResponseListener<ExitTeamNetRespondBean>() {
                    @Override
                    public void onSuccess(ExitTeamNetRespondBean respondBean) {
                        Toast.makeText(TeamManageActivity.this, "解散成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new UserJoinedTeamListChangeEvent(GlobalConstant.DataChangeTypeEnum.DELETE, teamModel.getTeamID()));
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        Toast.makeText(TeamManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd() {

                        finish();
                    }
                });
    }

    /**
     * When a mute request is already running, the switch is forced back to teamModel, and the
     * listener's guard keeps that reset from calling this method again.
     */
    private void requestMuteAllTeamMember(final TeamAllMuteModeEnum teamAllMuteType) {
        if (!netRequestHandleForMuteAllTeamMember.isIdle()) {
            teamBannedCheckBox.setChecked(teamModel.getMuteType() == TeamAllMuteModeEnum.MuteNormal);
            return;
        }
        MuteAllTeamMemberNetRequestBean requestBean = new MuteAllTeamMemberNetRequestBean(tribeID, teamModel.getTeamID(), LoginManageSingleton.getInstance.getUserId(), teamModel.getOwnerID(), teamAllMuteType);
        netRequestHandleForMuteAllTeamMember = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
                new IRespondBeanAsyncResponseListener<MuteAllTeamMemberNetRespondBean>() {
                    @Override
                    public void onBegin() {
                        SimpleProgressDialogTools.show(TeamManageActivity.this);
                    }

                    @Override
                    public void onSuccess(MuteAllTeamMemberNetRespondBean respondBean) {
                        // teamModel changes only on success; the toast text follows the switch
                        // state at that moment.
                        teamModel.setMuteType(teamAllMuteType);

                        if (teamBannedCheckBox.isChecked()) {
                            Toast.makeText(TeamManageActivity.this, "已设置全员禁言", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TeamManageActivity.this, "已取消禁言", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        Toast.makeText(TeamManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd() {
                        SimpleProgressDialogTools.dismiss(TeamManageActivity.this);
                        // The progress dialog from onBegin is dismissed, and the switch is
                        // re-synced to teamModel, so a failed request reverts the user's toggle.
                        teamBannedCheckBox.setChecked(teamModel.getMuteType() == TeamAllMuteModeEnum.MuteNormal);
                    }
                });

    }

    /**
     * Sends the team ID, current user ID and the chosen notify type; failure shows a toast, and
     * neither outcome changes any local state.
     */
    private void requestrequestteamMute(final TeamMessageNotifyTypeEnum teamMessageNotifyTypeEnum) {
        if (!netRequestHandleForTeamMute.isIdle()) {
            return;
        }
        TeamMuteNetRequestBean requestBean = new TeamMuteNetRequestBean(teamModel.getTeamID(), LoginManageSingleton.getInstance.getUserId(), teamMessageNotifyTypeEnum);
        netRequestHandleForTeamMute = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean,
                new IRespondBeanAsyncResponseListener<TeamMuteNetRespondBean>() {

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        Toast.makeText(TeamManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(NetRequestResultEnum netRequestResultEnum, TeamMuteNetRespondBean respondBeanResult, ErrorBean errorBean) {
                    }

                    @Override
                    public void onSuccess(TeamMuteNetRespondBean respondBean) {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Each handle is either the initial NetRequestHandleNilObject or the last request started,
        // so every kind is cancelled, whether or not it was ever used.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        netRequestHandleForTeamBgWaterMark.cancel();
        netRequestHandleForEditTeam.cancel();
        netRequestHandleForExitTeam.cancel();
        netRequestHandleForLogoutTeam.cancel();
        netRequestHandleForMuteAllTeamMember.cancel();
        netRequestHandleForTeamMemberList.cancel();
        netRequestHandleForTeamMute.cancel();
    }

    /**
     * Stores the hook that the chat-background row calls before finishing; passing null turns it
     * off.
     */
    public void setSetChatBgOnclickListener(View.OnClickListener setChatBgOnclickListener) {
        this.setChatBgOnclickListener = setChatBgOnclickListener;
    }

    //监听T人事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickIMTeamMemberEvent event) {

        // Events for other teams are ignored by comparing their team ID with the snapshot's ID.
        if (!TextUtils.equals(event.getTeamId(), team.getId())) {
            //不是当前群
            return;
        }

        // The count shown is the snapshot's member count minus the members kicked while this screen
        // is open; a member whose kick is posted again is counted once.
        kickedMemberIds.add(event.getMemberId());
        // Example: snapshot count 10, kicks for a, b and a again leave the set as {a, b}, so the
        // text shows 8.
        int member = team.getMemberCount() - kickedMemberIds.size();
        teamUserCountTextView.setText("共" + member + "人");
    }

}
