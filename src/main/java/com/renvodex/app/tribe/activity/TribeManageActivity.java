/*
 * Runs a management screen for one tribe, built from the Tribe passed in the launch intent, where
 * the user can edit its name, description and icon, switch its verify type, set a label, bind a
 * star, view admins and leave or remove the tribe. onCreate fills the views from the intent's
 * Tribe, wires each control to a request method or a sub-activity, then fetches the tribe's
 * server-side info and member list and registers for EventBus events. Each server call goes
 * through its own INetRequestHandle field, which lets a request run only when its handle is idle
 * and lets finish and onDestroy cancel everything. Results from the edit-text, star-search and
 * label screens come back through onActivityResult, which turns them into edit, bind or label
 * requests. Changes are shared with other screens by posting TribeUpdateEvent, and a
 * KickTribeMemberEvent for this tribe lowers the shown member count.
 */
package com.renvodex.app.tribe.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.renvodex.app.R;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.app_dialog.GuideDialogFragmentNew12;
import com.renvodex.app.app_dialog.QuitTribeDialogFragment;
import com.renvodex.app.app_dialog.Share3DialogFragment;
import com.renvodex.app.controls.IconUser;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.start_list.SearchStartActivity;
import com.renvodex.app.tools.ChangeIconManage;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.app.DemoCache;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.BindIdol.BindIdolNetRequestBean;
import core_lib.domainbean_model.BindIdol.BindIdolNetRespondBean;
import core_lib.domainbean_model.ChangeTribeType.ChangeTribeTypeNetRequestBean;
import core_lib.domainbean_model.EditTribe.EditTribeNetRequestBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.LogoutTribe.LogoutTribeNetRequestBean;
import core_lib.domainbean_model.LogoutTribe.LogoutTribeNetRespondBean;
import core_lib.domainbean_model.SearchStart.StartModel;
import core_lib.domainbean_model.SetTribeLabelType.SetTribeLabelTypeNetRequestBean;
import core_lib.domainbean_model.SetTribeLabelType.SetTribeLabelTypeNetRespondBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRequestBean;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.KickTribeMemberEvent;
import core_lib.event_bus.TribeUpdateEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.FirstMarkManage;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in the Tribe field, which is replaced when a matching TribeUpdateEvent
 * arrives, plus the views that the server callbacks update.
 */
public class TribeManageActivity extends SimpleBaseActivity {

    /**
     * The enum's names are used as intent extra keys: Tribe for the launch extra, and
     * TribeLabelType when reading the label screen's result.
     */
    private enum IntentExtraKeyEnum{
        Tribe,
        TribeLabelType,
    }

    /**
     * Builds the only supported launch intent; rejecting a null context or tribe up front matters
     * because onCreate reads the Tribe extra and dereferences it without a check.
     */
    public static Intent newIntent(Context context, Tribe tribe) throws SimpleIllegalArgumentException {
        if(context==null || tribe==null){
            throw new SimpleIllegalArgumentException("入参 context | tribe 不能为空.");
        }
        Intent intent = new Intent(context, TribeManageActivity.class);
        intent.putExtra(IntentExtraKeyEnum.Tribe.name(),tribe);
        return intent;
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tribe_header_imageView)
    ImageView tribeHeaderImageView;
    @BindView(R.id.tribe_header_click_view)
    View tribeHeaderClickView;
    @BindView(R.id.name_textView)
    TextView nameTextView;
    @BindView(R.id.edit_tirbe_name_icon)
    ImageView editTirbeNameIcon;
    @BindView(R.id.tribe_user_count_textView)
    TextView tribeUserCountTextView;
    @BindView(R.id.out_tribe_layout)
    RelativeLayout outTribeLayout;
    @BindView(R.id.team_manage_layout)
    RelativeLayout teamManageLayout;
    @BindView(R.id.remove_tribe_layout)
    RelativeLayout removeTribeLayout;
    @BindView(R.id.desc_textView)
    TextView descTextView;
    @BindView(R.id.tribe_desc_layout)
    RelativeLayout tribeDescLayout;
    @BindView(R.id.tribeTypeCheckBox)
    CheckBox tribeTypeCheckBox;
    @BindView(R.id.tribe_label_textview)
    TextView tribeLabelTextview;
    @BindView(R.id.tribe_admin_layout)
    RelativeLayout tribeAdminLayout;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.top_imageView)
    View topImageView;
    @BindView(R.id.arrow_imageView)
    ImageView arrowImageView;
    @BindView(R.id.text_guide)
    ImageView textGuide;
    @BindView(R.id.icon_jump_button)
    ImageView iconJumpButton;
    @BindView(R.id.bind_start_layout)
    RelativeLayout bindStartLayout;
    @BindView(R.id.tribe_type_set_layout)
    RelativeLayout tribeTypeSetLayout;
    @BindView(R.id.admin_list_layout)
    LinearLayout adminListLayout;
    @BindView(R.id.start_name_textView)
    TextView startNameTextView;
    @BindView(R.id.bind_ido_hint_tv)
    TextView bindIdoHintTv;
    @BindView(R.id.bind_ido_tv)
    TextView bindIdoTv;
    @BindView(R.id.bind_ido_arrow)
    ImageView bindIdoArrow;

    /**
     * Request codes, each made with its own index, that onActivityResult compares against to
     * decide which returned screen a result belongs to; RequestCodeForPermissions tags the camera
     * permission request in checkPermissions.
     */
    private final int RequestEditTribeName = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    private final int RequestEditTribeDesc = SimpleRequestCodeMaker.requestCodeMaker(this, 1);
    private final int RequestCodeForPermissions = SimpleRequestCodeMaker.requestCodeMaker(this, 2);
    private final int RequestStartList = SimpleRequestCodeMaker.requestCodeMaker(this, 3);
    private final int RequestTribeLabel = SimpleRequestCodeMaker.requestCodeMaker(this, 4);

    @BindView(R.id.bind_bind_tribe_label_layout)
    RelativeLayout bindBindTribeLabelLayout;
    @BindView(R.id.bind_tribe_label_tv)
    TextView bindTribeLabelTv;
    @BindView(R.id.bind_tribe_label_arrow)
    ImageView bindTribeLabelArrow;

    /**
     * The tribe being managed; every request reads its ID from here, and the edit flows read its
     * current name, icon, background and description from here.
     */
    private Tribe tribe;

    /**
     * Each handle starts as a nil object so isIdle() and cancel() can be called before that
     * request has ever been sent; a field is replaced by the handle of each new request.
     */
    private INetRequestHandle netRequestHandleForSelectTribeType=new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForSetTribeLabelType=new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForLogoutTribe=new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForEditTribe=new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForTribeMemberList=new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForTribeToUser=new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForBindStart=new NetRequestHandleNilObject();

    /**
     * The star picked in the search screen, kept so requestBindStart can show its name once
     * binding succeeds.
     */
    private StartModel startModel;
    /**
     * Set only while revertTribeTypeCheckBox flips the checkbox back, so the checked-change
     * listener that fires from that flip does not send another verify-type request.
     */
    private boolean revertingTribeType;
    /**
     * Label names indexed by label type minus one: type 1 reads index 0 and type 7 reads index 6.
     * Type 0 means no label and is never looked up here.
     */
    private String[] tribeLabelList={"饭圈","影视","娱乐","游戏","交友","动漫","周边"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_manage);
        ButterKnife.bind(this);
        tribe=(Tribe) getIntent().getSerializableExtra(IntentExtraKeyEnum.Tribe.name());

        // Runs before the checkbox listener is attached further down, so the setChecked call
        // inside initDataSource does not trigger a verify-type request.
        initDataSource(tribe);

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(DemoCache.getContext(), "TribeInviteAction");

                Share3DialogFragment.newIntentTribe(DemoCache.getContext(),tribe.getTribeID(),tribe.getTribeName(),
                        tribe.getImg()).show(getSupportFragmentManager(),"TeamShare2DialogFragment");
            }
        });

        // Every user toggle sends a verify-type change; checked maps to Free and unchecked to
        // Private in requestSelectTribeType.
        tribeTypeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestSelectTribeType(isChecked);
            }
        });

        teamManageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(TribeManageActivity.this, "TribeGotoTeamManagerButton");

                try {
                    Intent intent=TribeTeamManageActivity.newIntent(TribeManageActivity.this,tribe);
                    startActivity(intent);
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        // A star can be bound only once: with an idol already set the tap shows a toast, otherwise
        // the search screen opens and its result comes back under RequestStartList.
        bindStartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(TribeManageActivity.this, "BindStartButton");

                if (TextUtils.isEmpty(tribe.getIdol())){
                    Intent intent=new Intent(TribeManageActivity.this, SearchStartActivity.class);
                    startActivityForResult(intent,RequestStartList);
                }else {
                    Toast.makeText(TribeManageActivity.this, "已绑定明星,不可修改", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The hint and arrow show only while no star name is displayed; the same rule is applied
        // again after the tribe info loads and after a bind succeeds.
        bindIdoHintTv.setVisibility(TextUtils.isEmpty(startNameTextView.getText())?View.VISIBLE:View.GONE);
        bindIdoArrow.setVisibility(TextUtils.isEmpty(startNameTextView.getText())?View.VISIBLE:View.GONE);

        // Leave and remove share one request; initDataSource shows the remove row only to the lord
        // and the leave row only to everyone else.
        outTribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(DemoCache.getContext(), "TribeMenuTribeOutButton");
                requestLogoutTribe();
            }
        });

        removeTribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLogoutTribe();
            }
        });

        // Opens the member list with the user's duty; any exception from building the intent is
        // shown as a toast rather than thrown.
        tribeAdminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(TribeManageActivity.this, "TribeGotoSetManagerButton");

                try {
                    Intent intent= TribeMemberListActivity.newIntent(TribeManageActivity.this,
                            tribe.getTribeID(),tribe.getDuty());
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(TribeManageActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The last argument tells the edit screen whether the user is lord or admin; the new name
        // comes back under RequestEditTribeName.
        editTirbeNameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent=EditTextActivity.newIntent(TribeManageActivity.this,"修改站子名称",
                            tribe.getTribeName(),(tribe.getDuty()== GlobalConstant.TribeUserTypeEnum.Lord
                                            ||tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Admin));
                    startActivityForResult(intent,RequestEditTribeName);
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        tribeDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent=EditTextActivity.newIntent(TribeManageActivity.this,"修改站子介绍",
                            tribe.getTribeDesc(),(tribe.getDuty()== GlobalConstant.TribeUserTypeEnum.Lord
                                    ||tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Admin));
                    startActivityForResult(intent,RequestEditTribeDesc);
                } catch (SimpleIllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        // Returns early when camera permission is still missing; checkPermissions has already
        // asked for it, so the user has to tap again after granting.
        tribeHeaderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkPermissions()){
                    return;
                }
                // The picked image is uploaded by ChangeIconManage, whose activity results reach
                // it through the final branch of onActivityResult.
                ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTribeIcon,
                        TribeManageActivity.this, 
                        new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                    @Override
                    public void onChoosedComplete(Bitmap bitmap) {
                    }

                    // Only a successful upload leads to a change: the new file URL replaces the
                    // icon, and the current name, background and description are sent unchanged.
                    @Override
                    public void onUploadSuccess(final UploadFileInfoFromServer uploadFileInfoFromServer) {
                        // Runs the edit request on the UI thread because it shows a progress
                        // dialog and its callbacks update views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestEditTribe(tribe.getTribeName(),uploadFileInfoFromServer.getFileUrl(),tribe.getBgImg(),
                                        tribe.getTribeDesc());
                            }
                        });
                    }

                    @Override
                    public void onUploadFailure(ErrorBean errorBean) {

                    }

                    @Override
                    public void onUploadBegin() {
                    }

                    @Override
                    public void onUploadProgress(float progress) {
                    }

                    @Override
                    public void onUploadEnd() {
                    }
                });
            }
        });

        // Hides the five views of the first-use guide overlay all at once.
        iconJumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.setVisibility(View.GONE);
                topImageView.setVisibility(View.GONE);
                arrowImageView.setVisibility(View.GONE);
                textGuide.setVisibility(View.GONE);
                iconJumpButton.setVisibility(View.GONE);
            }
        });

        // The label screen's chosen type comes back under RequestTribeLabel as an int extra keyed
        // by TribeLabelType.
        bindBindTribeLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(TribeManageActivity.this, TribeLabelActivity.class);
                startActivityForResult(intent,RequestTribeLabel);
            }
        });

        // Both requests need only the tribe ID, so they start in parallel; their callbacks fill
        // the member count, star, label and admin rows.
        requestTribeInfoToUser();
        requestTribeMemberList();

        // Registration comes last, after the views and the tribe are ready for the two event
        // handlers.
        EventBus.getDefault().register(this);
    }

    /**
     * Dismisses the progress dialog before closing, cancels pending requests so their callbacks do
     * not touch this screen, and unregisters from EventBus.
     */
    @Override
    public void finish() {
        SimpleProgressDialogTools.finish(TribeManageActivity.this);
        super.finish();

        cancelRequests();

        // After this the bus is no longer registered, which is why onDestroy checks isRegistered
        // before unregistering.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels every pending request, so no callback runs against a closed screen.
     */
    private void cancelRequests() {
        netRequestHandleForSelectTribeType.cancel();
        netRequestHandleForSetTribeLabelType.cancel();
        netRequestHandleForBindStart.cancel();
        netRequestHandleForEditTribe.cancel();
        netRequestHandleForTribeMemberList.cancel();
        netRequestHandleForTribeToUser.cancel();
        netRequestHandleForLogoutTribe.cancel();
    }

    /**
     * Covers the case where the activity is destroyed without going through finish; cancelling a
     * handle that is already cancelled or still nil is repeated here on purpose.
     */
    @Override
    protected void onDestroy() {
        cancelRequests();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Only accepted results that carry data are handled; a cancelled or empty result does nothing,
     * including for the icon picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch matches one request code; a code that matches none is passed to
        // ChangeIconManage, which started the image pick or crop.
        if(resultCode==RESULT_OK && data!=null){
            if(requestCode==RequestEditTribeName){
                String newTeamName=data.getStringExtra(EditTextActivity.IntentExtraKeyEnum.TextContent.name());
                requestEditTribe(newTeamName,tribe.getImg(),tribe.getBgImg(),tribe.getTribeDesc());

            }else if(requestCode==RequestEditTribeDesc){
                String newDescName=data.getStringExtra(EditTextActivity.IntentExtraKeyEnum.TextContent.name());
                requestEditTribe(tribe.getTribeName(),tribe.getImg(),tribe.getBgImg(),newDescName);

            }else if(requestCode==RequestStartList){
                // The star search result is optional; without a StartModel extra nothing is sent.
                if(data.hasExtra("StartModel")) {
                    startModel = (StartModel) data.getSerializableExtra("StartModel");
                    if (startModel != null) {
                        // The star name is shown once the bind request succeeds.
                        // The star is sent as a Gson JSON string. requestTribeInfoToUser parses
                        // the idol field back into StartModel with the same format.
                        Gson gson=new Gson();
                        String data2=gson.toJson(startModel);
                        requestBindStart(data2);
                    }
                }
            }else if(requestCode==RequestTribeLabel){
                // Defaults to 0 when the extra is absent, so a result with no label sends no
                // request.
                int tribeLabelType=data.getIntExtra(IntentExtraKeyEnum.TribeLabelType.name(),0);
                // Expects a type from 1 to 7. Type 0 means no label was picked and is not sent.
                if(tribeLabelType>0){
                    requestSetTribeLabelType(tribeLabelType);
                }

            }else {
                // Reached only for results whose code is not one of this screen's own request
                // codes.
                ChangeIconManage.getInstance.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    /**
     * isChecked is the box's new state; when the change cannot be sent, the box is set back to the
     * opposite state so it still shows the server's value.
     */
    private void requestSelectTribeType(final boolean isChecked) {
        // Stops the listener's re-entry: revertTribeTypeCheckBox calls setChecked, which runs
        // onCheckedChanged and lands back here.
        if(revertingTribeType){
            return;
        }
        // A second toggle while one request is in flight is undone on the box instead of being
        // queued.
        if(!netRequestHandleForSelectTribeType.isIdle()){
            revertTribeTypeCheckBox(isChecked);
            return;
        }
        // Checked means Free and unchecked means Private, the same mapping initDataSource uses
        // when it sets the box from the tribe.
        ChangeTribeTypeNetRequestBean changeTribeTypeNetRequestBean=new ChangeTribeTypeNetRequestBean(
                tribe.getTribeID(), LoginManageSingleton.getInstance.getUserId(),isChecked?
                GlobalConstant.TribeVerifyTypeEnum.Free
                :GlobalConstant.TribeVerifyTypeEnum.Private
        );

        netRequestHandleForSelectTribeType=AppNetworkEngineSingleton.getInstance.requestDomainBean(
                changeTribeTypeNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {

                    @Override
                    public void onBegin() {
                        SimpleProgressDialogTools.show(TribeManageActivity.this);
                    }
                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        Toast.makeText(TribeManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // A failed change flips the box back, so it shows the earlier verify type
                        // again.
                        revertTribeTypeCheckBox(isChecked);
                    }

                    @Override
                    public void onEnd(NetRequestResultEnum nelResultEnum, final Tribe tribe,
                                      ErrorBean errorBean) {
                        SimpleProgressDialogTools.dismiss(TribeManageActivity.this);
                        if(nelResultEnum== NetRequestResultEnum.SUCCESS){
                            // Other screens receive the server's updated Tribe; this screen then
                            // closes rather than refreshing itself.
                            EventBus.getDefault().post(new TribeUpdateEvent(tribe));
                            Toast.makeText(TribeManageActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    /**
     * Sets the box to the opposite of isChecked with the guard raised, so the listener returns
     * without a request. Example: the user checks the box during a pending request, isChecked is
     * true, and the box is set back to unchecked.
     */
    private void revertTribeTypeCheckBox(boolean isChecked) {
        revertingTribeType=true;
        tribeTypeCheckBox.setChecked(!isChecked);
        revertingTribeType=false;
    }

    /**
     * resultTextContent is the label type from 1 to 7, since onActivityResult sends only values
     * above 0.
     */
    private void requestSetTribeLabelType(final int resultTextContent) {
        if(!netRequestHandleForSetTribeLabelType.isIdle()){
            return;
        }
        SetTribeLabelTypeNetRequestBean setTribeLabelTypeNetRequestBean=new SetTribeLabelTypeNetRequestBean(
                tribe.getTribeID(),resultTextContent);

        netRequestHandleForSetTribeLabelType=AppNetworkEngineSingleton.getInstance.requestDomainBean(
                setTribeLabelTypeNetRequestBean, new IRespondBeanAsyncResponseListener<SetTribeLabelTypeNetRespondBean>() {
                    @Override
                    public void onBegin() {
                        SimpleProgressDialogTools.show(TribeManageActivity.this);
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        Toast.makeText(TribeManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEnd(NetRequestResultEnum nelResultEnum, SetTribeLabelTypeNetRespondBean domainBean,
                                      ErrorBean errorBean) {
                        SimpleProgressDialogTools.dismiss(TribeManageActivity.this);
                        if(nelResultEnum== NetRequestResultEnum.SUCCESS){
                            Toast.makeText(TribeManageActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            // Type minus one picks the label name. Example: type 4 reads index 3,
                            // the fourth name in tribeLabelList.
                            tribeLabelTextview.setText(""+tribeLabelList[resultTextContent-1]);
                            // The bind-star row is offered only for label type 1, the same rule
                            // the tribe-info response applies.
                            bindStartLayout.setVisibility(resultTextContent==1 ? View.VISIBLE : View.GONE);
                            // After one successful set the label row stops taking taps, since a
                            // label is settable only while the tribe's type is 0.
                            bindBindTribeLabelLayout.setEnabled(false);
                        }
                    }
                });
    }

    /**
     * Replaces the held tribe with the event's instance when Tribe.equals matches, so later
     * requests and edits read the newer fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TribeUpdateEvent event) {
        if(event.getTribe().equals(tribe)){
            this.tribe=event.getTribe();
        }
    }

    /**
     * Sends the leave or remove request for the current user; the same call serves both rows, and
     * a request already in flight makes further taps do nothing.
     */
    private void requestLogoutTribe() {
        if(!netRequestHandleForLogoutTribe.isIdle()){
            return;
        }
        LogoutTribeNetRequestBean logoutTribeNetRequestBean=new LogoutTribeNetRequestBean(tribe.getTribeID(),
                LoginManageSingleton.getInstance.getUserId());

        netRequestHandleForLogoutTribe=AppNetworkEngineSingleton.getInstance.requestDomainBean(
                logoutTribeNetRequestBean, new IRespondBeanAsyncResponseListener<LogoutTribeNetRespondBean>() {

                    @Override
                    public void onBegin() {
                        SimpleProgressDialogTools.show(TribeManageActivity.this);
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        Toast.makeText(DemoCache.getContext(),errorBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(LogoutTribeNetRespondBean logoutTribeNetRespondBean) {
                    }

                    @Override
                    public void onEnd(NetRequestResultEnum nelResultEnum,
                                      final LogoutTribeNetRespondBean logoutTribeNetRespondBean,
                                      ErrorBean errorBean) {
                        SimpleProgressDialogTools.dismiss(TribeManageActivity.this);
                        if(nelResultEnum== NetRequestResultEnum.SUCCESS){
                            // The quit dialog gets both the tribe and the server response; this
                            // screen stays open behind it.
                            QuitTribeDialogFragment.newInstance(tribe,logoutTribeNetRespondBean)
                                    .show(TribeManageActivity.this.getSupportFragmentManager(),"QuitTeamDialogFragment");
                        }
                    }
                });
    }

    /**
     * Fills the header, name and description and sets role-based visibility. Lord and admin get
     * the type switch, team management, name editing and an enabled header tap area; a plain
     * member gets none of these.
     */
    private void initDataSource(Tribe tribe) {
        if(!TextUtils.isEmpty(tribe.getImg())){
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop());
            Glide.with(DemoCache.getContext())
                    .load(tribe.getImg())
                    .apply(requestOptions)
                    .into(tribeHeaderImageView);
        }
        nameTextView.setText(tribe.getTribeName());
        // Exactly one of the two rows is visible: the lord sees remove and any other duty sees
        // leave.
        outTribeLayout.setVisibility(tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Lord?View.GONE:View.VISIBLE);
        removeTribeLayout.setVisibility(tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Lord?View.VISIBLE:View.GONE);

        tribeTypeSetLayout.setVisibility(
                (tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Lord
                || tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Admin) ? View.VISIBLE : View.GONE);
        teamManageLayout.setVisibility(
                (tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Lord
                || tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Admin) ? View.VISIBLE : View.GONE);
        editTirbeNameIcon.setVisibility(tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Lord ||
                tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Admin?View.VISIBLE:View.GONE);

        // Enables the header tap area only for the lord or an admin, the same roles that get the
        // other editing controls.
        tribeHeaderClickView.setEnabled((tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Lord
                                            ||tribe.getDuty()==GlobalConstant.TribeUserTypeEnum.Admin));
        // Checked means the tribe's verify type is Free; any other type leaves the box unchecked.
        tribeTypeCheckBox.setChecked(tribe.getTribeVerifyType()== GlobalConstant.TribeVerifyTypeEnum.Free);
        descTextView.setMovementMethod(ScrollingMovementMethod.getInstance());//滚动事件
        descTextView.setText(tribe.getTribeDesc());
    }

    /**
     * Always sends all four editable fields, and callers pass the current values for the ones they
     * do not change. Example: a name edit sends the new name together with the tribe's current
     * icon, background and description.
     */
    private void requestEditTribe(final String newTribeName, final String tribeIconUrl, final String tribeBgUrl, final String tribeDesc) {
        if(!netRequestHandleForEditTribe.isIdle()){
            return;
        }

        // The ID comes from the held tribe; the other four arguments come from the caller.
        EditTribeNetRequestBean editTribeNetRequestBean=
                new EditTribeNetRequestBean(tribe.getTribeID(),newTribeName,
                        tribeIconUrl,tribeBgUrl,tribeDesc);

        netRequestHandleForEditTribe=AppNetworkEngineSingleton.getInstance.requestDomainBean(
                editTribeNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(TribeManageActivity.this);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(TribeManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Tribe domainBean) {
                Toast.makeText(TribeManageActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum nelResultEnum, Tribe domainBean, ErrorBean errorBean) {
                SimpleProgressDialogTools.dismiss(TribeManageActivity.this);
                if(nelResultEnum== NetRequestResultEnum.SUCCESS){
                    // Refreshes the views from the held tribe before the screen closes.
                    initDataSource(tribe);

                    // Other screens get the Tribe returned by the server for this edit.
                    EventBus.getDefault().post(new TribeUpdateEvent(domainBean));

                    finish();
                }
            }
        });
    }

    /**
     * Returns true when the camera permission is granted or the device is below API 23, where
     * permissions are granted at install. Otherwise it asks for the missing ones and returns
     * false, so the caller stops and the user taps again after answering.
     */
    private boolean checkPermissions() {
        // Runtime permission calls exist only from API 23; older devices skip straight to true.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            Set<String> baseAppPermissions=new HashSet<>();
            baseAppPermissions.addAll(myAppPermissions());

            Set<String> permissionsNeedToRequest = new HashSet<>();
            for (String permission :
                    baseAppPermissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeedToRequest.add(permission);
                }
            }
            // Only the permissions not yet granted are requested; with none missing the method
            // returns true.
            if (permissionsNeedToRequest.size() > 0) {
                this.requestPermissions(permissionsNeedToRequest.toArray(new String[permissionsNeedToRequest.size()]), RequestCodeForPermissions);
                return false;
            }
        }
        return true;
    }

    /**
     * The set the permission check walks through; it holds only the camera permission, for taking
     * a new tribe icon.
     */
    private Set<String> myAppPermissions() {
        Set<String> androidPermissions = new HashSet<>();
        androidPermissions.add(Manifest.permission.CAMERA);
        return androidPermissions;
    }

    /**
     * Fills the admin row with one IconUser view per admin; it runs once from onCreate and adds
     * views without clearing the row.
     */
    private void requestTribeMemberList(){
        if(!netRequestHandleForTribeMemberList.isIdle()){
            return;
        }

        // The first argument is 0 and the second is the tribe ID.
        TribeMemberListNetRequestBean tribeMemberListNetRequestBean=new TribeMemberListNetRequestBean(
                0, tribe.getTribeID()
        );
        netRequestHandleForTribeMemberList=AppNetworkEngineSingleton.getInstance.requestDomainBean(
                tribeMemberListNetRequestBean, new IRespondBeanAsyncResponseListener<TribeMemberListNetRespondBean>() {
                    @Override
                    public void onSuccess(TribeMemberListNetRespondBean domainBean) {
                        // An empty admin list leaves the row as it is.
                        if(domainBean.getAdminList().isEmpty()){
                            return;
                        }else {
                            for(int i = 0; i<domainBean.getAdminList().size(); i++){
                                IconUser iconUser=new IconUser(TribeManageActivity.this);
                                iconUser.bind(domainBean.getAdminList().get(i),i);
                                adminListLayout.addView(iconUser);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {

                    }
                });
    }

    /**
     * Loads the current user's view of the tribe and uses it to set the member count, star
     * binding, label and first-use guide; a failure only shows a toast.
     */
    private void requestTribeInfoToUser() {
        if(!netRequestHandleForTribeToUser.isIdle()){
            return;
        }

        GetTribeInfoToUserNetRequestBean getTribeInfoToUserNetRequestBean=
                new GetTribeInfoToUserNetRequestBean(tribe.getTribeID());
        netRequestHandleForTribeToUser=AppNetworkEngineSingleton.getInstance.requestDomainBean(
                getTribeInfoToUserNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(TribeManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Tribe domainBean) {
            }

            @Override
            public void onEnd(NetRequestResultEnum nelResultEnum, Tribe domainBean, ErrorBean errorBean) {
                if(nelResultEnum== NetRequestResultEnum.SUCCESS){
                    // The count comes from this response and not from the held tribe.
                    tribeUserCountTextView.setText("共"+domainBean.getTribeUserCount()+"人");

                    // Star binding stays enabled only while no star is bound and the user is the
                    // lord.
                    bindStartLayout.setEnabled(TextUtils.isEmpty(domainBean.getIdol())
                            &&domainBean.getTribeUserDuty()==GlobalConstant.TribeUserTypeEnum.Lord);

                    if(!TextUtils.isEmpty(domainBean.getIdol())){
                        Gson gson=new Gson();
                        // The idol field holds the StartModel as Gson JSON, the same format
                        // onActivityResult writes before sending the bind request.
                        StartModel startModel=gson.fromJson(domainBean.getIdol(),StartModel.class);
                        bindStartUI(startModel);
                    }
                    bindIdoHintTv.setVisibility(TextUtils.isEmpty(startNameTextView.getText())?View.VISIBLE:View.GONE);
                    bindIdoArrow.setVisibility(TextUtils.isEmpty(startNameTextView.getText())?View.VISIBLE:View.GONE);

                    // The label can be set only by the lord or an admin and only while the type is
                    // still 0; the arrow follows the same rule so the row looks tappable only when
                    // it is.
                    bindBindTribeLabelLayout.setEnabled((domainBean.getTribeUserDuty() == GlobalConstant.TribeUserTypeEnum.Lord
                            || domainBean.getTribeUserDuty() == GlobalConstant.TribeUserTypeEnum.Admin)
                            && domainBean.getType()==0);
                    bindTribeLabelArrow.setVisibility((domainBean.getTribeUserDuty() == GlobalConstant.TribeUserTypeEnum.Lord
                            || domainBean.getTribeUserDuty() == GlobalConstant.TribeUserTypeEnum.Admin)
                            && domainBean.getType()==0 ? View.VISIBLE : View.GONE);
                    // The star row is shown only for label type 1.
                    bindStartLayout.setVisibility(domainBean.getType()==1 ? View.VISIBLE : View.GONE);

                    bindTribeLabelTv.setText("站子标签类型");
                    // Types above 0 map to tribeLabelList at type minus one. Example: type 1 reads
                    // index 0; type 0 leaves the label text unchanged.
                    if(domainBean.getType()>0){
                        int label=domainBean.getType() - 1;
                        tribeLabelTextview.setText(tribeLabelList[label]);
                    }

                    //首次交互
                    if(FirstMarkManage.getInstance.isFistShowTribeManage()) {
                        // The flag is cleared before the guide dialog is shown, so the guide
                        // appears only on the first successful load.
                        FirstMarkManage.getInstance.setIsFirstShowTribeManage(false);
                        GuideDialogFragmentNew12.newInstance()
                                .show(getSupportFragmentManager(),"GuideDialogFragmentNew12");
                    }
                }
            }
        });
    }

    /**
     * Ignores kicks from other tribes; for this tribe it lowers the member count by one, shows it
     * and broadcasts the updated tribe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickTribeMemberEvent event) {
        if(!TextUtils.equals(event.getTribeId(),tribe.getTribeID())){
            return;
        }
        // Example: a held count of 12 becomes 11 and the view reads the new count with the same
        // prefix and suffix as the server value.
        tribe.setMemberCount(tribe.getMemberCount()-1);
        tribeUserCountTextView.setText("共"+tribe.getMemberCount()+"人");
        // This screen's own TribeUpdateEvent handler also receives this post and keeps the same
        // tribe.
        EventBus.getDefault().post(new TribeUpdateEvent(tribe));
    }

    /**
     * Shows only the star's name; the hint and arrow are updated by the callers.
     */
    private void bindStartUI(StartModel startModel) {
        startNameTextView.setText(startModel.getName());
    }

    /**
     * idol is the Gson JSON of the picked star; a second pick while a bind request is in flight is
     * dropped.
     */
    private void requestBindStart(String idol) {
        if(!netRequestHandleForBindStart.isIdle()){
            return;
        }

        // The star is captured when the request starts, so the name shown on success belongs to
        // the star that was sent even if startModel is changed later.
        final StartModel pickedStartModel=startModel;
        BindIdolNetRequestBean bindIdolNetRequestBean=
                new BindIdolNetRequestBean(idol,tribe.getTribeID());
        netRequestHandleForBindStart= AppNetworkEngineSingleton.getInstance.requestDomainBean(
                bindIdolNetRequestBean, new IRespondBeanAsyncResponseListener<BindIdolNetRespondBean>() {
            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(TribeManageActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BindIdolNetRespondBean domainBean) {
                Toast.makeText(TribeManageActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                bindStartLayout.setEnabled(false);
                // The star name is set here, so this hides the hint and arrow.
                bindStartUI(pickedStartModel);
                bindIdoHintTv.setVisibility(TextUtils.isEmpty(startNameTextView.getText())?View.VISIBLE:View.GONE);
                bindIdoArrow.setVisibility(TextUtils.isEmpty(startNameTextView.getText())?View.VISIBLE:View.GONE);
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
