/*
 * Runs the screen where a user names a new team inside a tribe, picks an icon and a join mode, and
 * submits it. onCreate takes either a whole Tribe or only a tribe ID from the intent; with only
 * the ID it fetches the tribe's image and name in the background into the same fields that
 * requestCreateTeam sends later. The title watcher turns the right title-bar button on or off, the
 * radio group writes teamType, and the icon picker stores the uploaded URL in teamImageUrl. After
 * a successful create, requestCreateTeam posts two EventBus events, saves a first-creation card
 * message into the new team's session on the device, then opens the main screen on that session
 * and finishes.
 */
package com.renvodex.app.team.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.input_filter.TrimAllEnterAndSpaceFilters;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.tools.ChangeIconManage;
import com.renvodex.app.tools.GlideRoundTransform;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.app.DemoCache;
import com.netease.nim.app.session.extension.FirstCreateTeamCardAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.CreateTeam.CreateTeamNetRequestBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.UserCreatedTeamEvent;
import core_lib.event_bus.UserJoinedTeamListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CreateTeamActivityNew extends SimpleBaseActivity {
    /**
     * These view fields are null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.team_header_imageView)
    ImageView teamHeaderImageView;// 标志
    @BindView(R.id.team_title_editTextView)
    EditText teamTitleEditTextView;// 字
    @BindView(R.id.set_team_type_mark)
    TextView setTeamTypeMark;
    @BindView(R.id.team_type_layout)
    LinearLayout teamTypeLayout;
    @BindView(R.id.open_team_radioButton)
    RadioButton openTeamRadioButton;
    @BindView(R.id.need_verify_radioButton)
    RadioButton needVerifyRadioButton;
    @BindView(R.id.verify_type_radioGroup)
    RadioGroup verifyTypeRadioGroup;
    @BindView(R.id.team_bg_watermark_checkBox)
    CheckBox teamBgWatermarkCheckBox;
    @BindView(R.id.team_bg_watermark_layout)
    RelativeLayout teamBgWatermarkLayout;


    //--------------------------------------------------------全局常量变量声明------------------------------------------------------------------
    private final int RequestEditTeamTypeActivityCode = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    /**
     * Passed to requestPermissions when the camera is not granted; it is built with index 1 while
     * the code above uses index 0.
     */
    private final int RequestCodeForPermissions = SimpleRequestCodeMaker.requestCodeMaker(this, 1);
    /**
     * Set only by a successful icon upload; submitting before any upload has finished sends the
     * empty string as the team image.
     */
    private String teamImageUrl = "";
    /**
     * Member list text holding only the current user's ID, built once when the activity object is
     * constructed; a user ID of 42 gives "[42]".
     */
    private String chooseUserList = ("[" + LoginManageSingleton.getInstance.getUserId() + "]");
    /**
     * Filled from the Tribe extra, or for the ID-only launch tribeID at once and tribeImg and
     * tribeName only when requestTribeInfoToUser succeeds; a create sent before that reply carries
     * empty image and name.
     */
    private String tribeID = "", tribeImg = "", tribeName = "";
    /**
     * Join mode sent with the create request: starts as Free, may be replaced by the intent extra,
     * then follows the radio group.
     */
    private VerifyTypeEnum teamType = VerifyTypeEnum.Free;
    /**
     * Created on the thread that builds the activity and used only to open the keyboard after a
     * delay.
     */
    private Handler handler = new Handler();
    /**
     * Both start as nil handles so isIdle and cancel can be called before any request; each is
     * replaced by the handle of its own live request.
     */
    private INetRequestHandle netRequestHandleForCreateTeam = new NetRequestHandleNilObject(), netRequestHandleForTribeToUser = new NetRequestHandleNilObject();
    /**
     * Set only on the newIntent path; stays null when launched by tribe ID.
     */
    private Tribe tribe;

    /**
     * Extra keys are these constants' names, so both factory methods and onCreate must use the
     * same constants.
     */
    private enum IntentExtraKeyEnum {Tribe, VerifyTypeEnum, TribeID}

    /**
     * Carries the whole Tribe as a serializable extra, so onCreate reads ID, image and name
     * without a network call; a null tribe throws before any intent is built.
     */
    public static Intent newIntent(Context context, Tribe tribe) throws SimpleIllegalArgumentException {
        if (tribe == null) throw new SimpleIllegalArgumentException("入参 tribe 为空.");
        Intent intent = new Intent(context, CreateTeamActivityNew.class);
        intent.putExtra(IntentExtraKeyEnum.Tribe.name(), tribe);
        return intent;
    }

    /**
     * Carries only the ID and a join mode, so onCreate must fetch image and name; a null or empty
     * ID throws, while a null verifyTypeEnum is put in and later skipped, leaving Free.
     */
    public static Intent newIntentWithTribeId(Context context, String tribeId, VerifyTypeEnum verifyTypeEnum) throws SimpleIllegalArgumentException {
        if (TextUtils.isEmpty(tribeId)) throw new SimpleIllegalArgumentException("入参 tribeId 为空.");
        Intent intent = new Intent(context, CreateTeamActivityNew.class);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeId);
        intent.putExtra(IntentExtraKeyEnum.VerifyTypeEnum.name(), verifyTypeEnum);
        return intent;
    }

    //------------------------------------------------------Activity生命周期------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 需要将这两个函数都覆盖
        overridePendingTransition(R.anim.slide_bottom_in, 0);// Activity加入队列时的动画
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team_new);
        ButterKnife.bind(this);
        // The TribeID extra picks the path; without it the Tribe extra must be present, because
        // its getters are called straight away.
        if (getIntent().hasExtra(IntentExtraKeyEnum.TribeID.name())) {
            tribeID = (String) getIntent().getSerializableExtra(IntentExtraKeyEnum.TribeID.name());
            requestTribeInfoToUser();
        } else {
            tribe = (Tribe) getIntent().getSerializableExtra(IntentExtraKeyEnum.Tribe.name());
            tribeID = tribe.getTribeID();
            tribeImg = tribe.getImg();
            tribeName = tribe.getTribeName();
        }
        // Only newIntentWithTribeId puts this key.
        if (getIntent().hasExtra(IntentExtraKeyEnum.VerifyTypeEnum.name())) {
            // 初始化验证模式
            VerifyTypeEnum verifyTypeEnum = (VerifyTypeEnum) getIntent().getSerializableExtra(IntentExtraKeyEnum.VerifyTypeEnum.name());
            if (verifyTypeEnum != null) teamType = verifyTypeEnum;
        }
        // Runs before the radio group listener is attached below, so checking a button here does
        // not change teamType: Private keeps Private even though it shows the open button, until
        // the user picks again.
        switch (teamType) {
            case Private:
                openTeamRadioButton.setChecked(true);
                break;
            case Free:
                openTeamRadioButton.setChecked(true);
                break;
            case Apply:
                needVerifyRadioButton.setChecked(true);
                break;
        }
        //----------------------------------------------创建绑定完成按钮点击事件-----------------------------------------------------
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are dropped before both the analytics event and the create
                // request.
                if (SimpleFastDoubleClick.isFastDoubleClick()) return;
                MobclickAgent.onEvent(DemoCache.getContext(), "CreateTeamCompleButton");
                requestCreateTeam();
            }
        });
        // Tapping the icon hides the keyboard, then starts the picker only if the camera is
        // already granted; if not, a permission request is made and this tap ends, so the user has
        // to tap again.
        teamHeaderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSoftKeyboardTools.closeSoftKeyboard(CreateTeamActivityNew.this, teamTitleEditTextView);
                if (!checkPermissions()) return;
                ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTribeIcon, CreateTeamActivityNew.this, new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                    @Override
                    public void onChoosedComplete(Bitmap bitmap) {
                        // Shows the chosen bitmap at once with corner radius 8, before any upload
                        // result arrives.
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundTransform(DemoCache.getContext(), 8)).placeholder(R.color.image_default_bg_color);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                        Glide.with(DemoCache.getContext()).load(bitmapDrawable).apply(options).into(teamHeaderImageView);
                    }


                    @Override
                    public void onUploadSuccess(UploadFileInfoFromServer uploadInfo) {
                        // Only this callback sets teamImageUrl; a failed upload just toasts and
                        // keeps the earlier value.
                        teamImageUrl = uploadInfo.getFileUrl();
                    }


                    @Override
                    public void onUploadFailure(ErrorBean errorBean) {
                        Toast.makeText(CreateTeamActivityNew.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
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

                });
            }
        });
        //----------------------------------------------校验提交按钮开闭-----------------------------------------------------
        teamTitleEditTextView.setFilters(new InputFilter[]{new TrimAllEnterAndSpaceFilters()});
        // Runs after the filter above has stripped line breaks and spaces from typed or pasted
        // text.
        teamTitleEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hands the editable to OtherTools with the limit 16, then puts the cursor at the
                // end and re-checks the submit button.
                OtherTools.trimOutOfValidString(s, 16);
                teamTitleEditTextView.setSelection(teamTitleEditTextView.getText().toString().length());
                checkSubmitButtonEnabled();
            }
        });
        //----------------------------------------------监听验证方式单选框切换-----------------------------------------------------
        verifyTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other ID leaves teamType as it was.
                switch (checkedId) {
                    case R.id.open_team_radioButton:
                        // 自由加入
                        teamType = VerifyTypeEnum.Free;
                        break;
                    case R.id.need_verify_radioButton:
                        // 需要验证
                        teamType = VerifyTypeEnum.Apply;
                        break;
                }
            }
        });
        // 延迟100ms弹出 SoftKeyboard
        handler.postDelayed(new Runnable() {
            // Opens the keyboard on the title field 100 ms after onCreate instead of at once.
            @Override
            public void run() {
                SimpleSoftKeyboardTools.openSoftKeyboard(CreateTeamActivityNew.this, teamTitleEditTextView);
            }
        }, 100);
    }

    /**
     * Enables submit only when OtherTools' length for the title is at least 2.0; a result of 1.5
     * keeps the button off and 2.0 turns it on.
     */
    public void checkSubmitButtonEnabled() {
        double length = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(teamTitleEditTextView.getText());
        boolean result = length >= 2d;
        titleBar.setRightButtonEnabled(result);
    }

    /**
     * Cancels the create request handle after super.finish() and sets the slide-out animation; the
     * tribe-info handle is not touched here.
     */
    @Override
    public void finish() {
        super.finish();
        // 取消网络请求
        netRequestHandleForCreateTeam.cancel();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }


    /**
     * Returns at once while an earlier create request is still busy; otherwise sends the title
     * text in two slots, the current tribe fields, teamType and the watermark box as 1 or 0.
     */
    private void requestCreateTeam() {
        if (!netRequestHandleForCreateTeam.isIdle()) return;
        CreateTeamNetRequestBean bean = new CreateTeamNetRequestBean(chooseUserList, teamTitleEditTextView.getText().toString(), teamImageUrl, LoginManageSingleton.getInstance.getUserId(), LoginManageSingleton.getInstance.getNickName(), LoginManageSingleton.getInstance.getUserIcon(), tribeID, tribeImg, teamTitleEditTextView.getText().toString(), teamType, teamBgWatermarkCheckBox.isChecked() ? 1 : 0);
        // onBegin shows the progress dialog and disables submit; onSuccess and onFailure only
        // toast, and onEnd decides what happens next.
        netRequestHandleForCreateTeam = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<TeamModel>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(CreateTeamActivityNew.this);
                titleBar.setRightButtonEnabled(false);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(CreateTeamActivityNew.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TeamModel teamModel) {
                Toast.makeText(CreateTeamActivityNew.this, "创建成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, final TeamModel teamModel, ErrorBean errorBean) {
                // On success the dialog stays up until the local message save reports back, and
                // each save callback closes the activity; any other result closes the dialog and
                // turns submit back on for another try.
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    // 首先发送通知
                    EventBus.getDefault().post(new UserCreatedTeamEvent(teamModel));
                    EventBus.getDefault().post(new UserJoinedTeamListChangeEvent(GlobalConstant.DataChangeTypeEnum.INSERT, teamModel.getTeamID()));
                    // 构造自定义消息
                    FirstCreateTeamCardAttachment firstCreateTeamCardAttachment = new FirstCreateTeamCardAttachment();
                    firstCreateTeamCardAttachment.bind(tribeID, tribeName, teamModel.getTeamID(), teamModel.getTeamName(), teamModel.getTeamIcon());
                    // A custom message in the new team's session carrying the card with tribe and
                    // team ID, name and icon.
                    IMMessage msg = MessageBuilder.createCustomMessage(teamModel.getTeamID(), SessionTypeEnum.Team, "首次创建", firstCreateTeamCardAttachment);
                    // Marked success and stored with saveMessageToLocal below instead of being
                    // sent.
                    msg.setStatus(MsgStatusEnum.success);
                    CustomMessageConfig customMessageConfig = new CustomMessageConfig();
                    // 关闭推送和未读数累加
                    customMessageConfig.enablePush = false;
                    customMessageConfig.enableUnreadCount = false;
                    msg.setConfig(customMessageConfig);
                    // 保存到本地
                    NIMClient.getService(MsgService.class).saveMessageToLocal(msg, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            SimpleProgressDialogTools.dismiss(CreateTeamActivityNew.this);
                            // Opens the main screen on the new team's session with its tribe ID,
                            // then finishes.
                            MainActivityDiscord.newActivityIntentWithSession(CreateTeamActivityNew.this, SessionTypeEnum.Team, teamModel.getTeamID(), teamModel.getTribeID());
                            finish();
                        }

                        @Override
                        public void onFailed(int code) {
                            SimpleProgressDialogTools.dismiss(CreateTeamActivityNew.this);
                            Toast.makeText(CreateTeamActivityNew.this, "IM Failed Code:" + code, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            SimpleProgressDialogTools.dismiss(CreateTeamActivityNew.this);
                            Toast.makeText(CreateTeamActivityNew.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } else {
                    SimpleProgressDialogTools.dismiss(CreateTeamActivityNew.this);
                    titleBar.setRightButtonEnabled(true);
                }
            }
        });
    }

    /**
     * Passes every result to ChangeIconManage whatever the request code, without calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 转交ChangeIconManage 处理
        ChangeIconManage.getInstance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Below API 23 returns true at once. From 23 on it gathers the permissions from
     * myAppPermissions that are not granted; if any remain it requests them with
     * RequestCodeForPermissions and returns false, else returns true. With the camera denied it
     * requests CAMERA and returns false.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            //版本判断
            Set<String> needRequestWithAppPermissions = new HashSet<>();
            needRequestWithAppPermissions.addAll(myAppPermissions());
            String[] requestPermissions;
            Set<String> permissionsTODo = new HashSet<>();
            for (String single : needRequestWithAppPermissions) {
                if (checkSelfPermission(single) != PackageManager.PERMISSION_GRANTED) {
                    //如果没有被授权，那我们就要加入到Set<String>里
                    permissionsTODo.add(single);
                }
            }
            if (permissionsTODo.size() > 0) {
                //集合变成请求时需要的数组

                requestPermissions = permissionsTODo.toArray(new String[permissionsTODo.size()]);

                requestPermissions(requestPermissions, RequestCodeForPermissions);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Holds CAMERA alone; any permission added here is also required by checkPermissions before
     * the picker opens.
     */
    private Set<String> myAppPermissions() {
        Set<String> permissionsSet = new HashSet<String>();
        permissionsSet.add(Manifest.permission.CAMERA);
        return permissionsSet;
    }

    /**
     * Returns at once if a fetch is already running; otherwise asks for the tribe by tribeID, and
     * only a success fills tribeImg and tribeName, so other outcomes leave them empty.
     */
    private void requestTribeInfoToUser() {
        if (!netRequestHandleForTribeToUser.isIdle()) return;
        GetTribeInfoToUserNetRequestBean bean = new GetTribeInfoToUserNetRequestBean(tribeID);
        netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onSuccess(Tribe tribe) {
                tribeImg = tribe.getImg();
                tribeName = tribe.getTribeName();
            }

            @Override
            public void onEnd() {

            }
        });
    }
}
