/*
 * Runs the tribe-creation screen: it loads tribe categories from the server into a row of
 * checkboxes, and takes a title, an optional uploaded avatar and a public/private choice; one
 * category also allows an optional picked star. The title-bar right button is enabled only when
 * the title passes a length check and a category is selected. Submitting runs a chain: the create
 * request, then a join request for the team returned with the new tribe, then a custom team
 * message saved locally, then navigation to the main screen with that team session. Each of the
 * three requests keeps its own handle, which blocks duplicate calls while one is busy and lets
 * finish cancel all of them.
 */
package com.renvodex.app.tribe.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.input_filter.TrimAllEnterAndSpaceFilters;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.other.utils.SimpleSpannableStringBuilder;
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
import com.google.gson.Gson;
import com.renvodex.app.R;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.controls.PreloadingView;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.main.MainActivityDiscord;
import com.renvodex.app.start_list.SearchStartActivity;
import com.renvodex.app.tools.ChangeIconManage;
import com.renvodex.app.tools.FlowLayout;
import com.renvodex.app.tools.GlideRoundTransform;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.app.DemoCache;
import com.netease.nim.app.session.extension.FirstCreateTribeCardAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.domainbean_model.GetTribeType.GetTribeTypeNetRequestBean;
import core_lib.domainbean_model.GetTribeType.GetTribeTypeNetRespondBean;
import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.domainbean_model.JoinTeam.JoinTeamNetRequestBean;
import core_lib.domainbean_model.JoinTeam.JoinTeamNetRespondBean;
import core_lib.domainbean_model.SearchStart.StartModel;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.TribeUpdateEvent;
import core_lib.event_bus.UserJoinedTeamListChangeEvent;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class CreateTribeActivityNew extends SimpleBaseActivity {

    /**
     * ButterKnife fills these view fields in onCreate; they must not be touched before
     * ButterKnife.bind runs.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.preloading_view)
    PreloadingView preloadingView;
    @BindView(R.id.tribe_title_editTextView)
    EditText tribeTitleEditTextView;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;
    @BindView(R.id.tribe_header_imageView)
    ImageView tribeHeaderImageView;
    @BindView(R.id.tribe_ido_editTextView)
    TextView tribeIdoEditTextView;
    @BindView(R.id.public_checkBox)
    CheckBox publicCheckBox;
    @BindView(R.id.public_tribe_textView)
    TextView publicTribeTextView;
    @BindView(R.id.public_tribe_layout)
    RelativeLayout publicTribeLayout;
    @BindView(R.id.icon_delete)
    ImageView iconDelete;
    @BindView(R.id.start_icon)
    ImageView startIcon;
    @BindView(R.id.start_name_textView)
    TextView startNameTextView;
    @BindView(R.id.add_star_layout)
    RelativeLayout addStarLayout;
    @BindView(R.id.show_choose_star_layout)
    RelativeLayout showChooseStarLayout;

    /**
     * Shows the category heading that onCreate builds from two differently styled spans.
     */
    @BindView(R.id.tribe_tag_tv)
    TextView tribeTagTv;

    /**
     * The category the user last tapped in the flow layout. It is null until a checkbox is
     * clicked, the submit button stays disabled while it is null, and it is passed as is into the
     * create request.
     */
    private TribeTagType tribeTagType;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private final int RequestCodeForPermissions = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    /**
     * Launches the star search screen and identifies its result in onActivityResult;
     * RequestCodeForPermissions comes from the same helper with index 0 instead of 1.
     */
    private final int RequestStartList = SimpleRequestCodeMaker.requestCodeMaker(this, 1);

    /**
     * The star picked on the search screen. The delete icon clears it, and so does selecting any
     * category other than the one that shows the star row. When it is non-null at submit time,
     * Gson serializes it into the request's idol field.
     */
    private StartModel startModel;

    /**
     * Used here only to delay opening the soft keyboard.
     */
    private Handler handler = new Handler();
    /**
     * Stays at its initial value unless the avatar upload reports success, and is sent as is with
     * the create request. Submitting before an upload finishes therefore sends the initial value.
     */
    private String tribeHeaderUrl = "";
    /**
     * Only read when building the create request; nothing in this class assigns it after
     * initialization.
     */
    private String tribeBgImageUrl = "";
    /**
     * Tracks the public checkbox: checked maps to Free and unchecked maps back to Private. Private
     * is the value sent if the box is never toggled.
     */
    private GlobalConstant.TribeVerifyTypeEnum latestTribeType = GlobalConstant.TribeVerifyTypeEnum.Private;
    private GlobalConstant.TribeQueryTypeEnum queryTypeEnum;
    /**
     * Holds the tribe returned by the create request. requestJoinTeam and its callbacks read its
     * id and name, so it must be set before the join starts.
     */
    private Tribe tribe;

    /**
     * Throws on a null context rather than returning an unusable intent.
     */
    public static Intent newIntent(Context context) throws SimpleIllegalArgumentException {
        if (context == null) {
            throw new SimpleIllegalArgumentException("入参 context 为空.");
        }
        Intent intent = new Intent(context, CreateTribeActivityNew.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Slide-in animation for opening; finish applies the matching slide-out.
        overridePendingTransition(R.anim.slide_bottom_in, 0);
        setContentView(R.layout.activity_create_tribe_new);
        // Must run before any listener is attached below, because every bound view field is null
        // until then.
        ButterKnife.bind(this);

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 圈子头像
        tribeHeaderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入上传头像界面
                SimpleSoftKeyboardTools.closeSoftKeyboard(CreateTribeActivityNew.this, tribeTitleEditTextView);
                // On a missing permission, checkPermissions has already fired the system request
                // and returns false, so this tap ends without opening the picker. The user has to
                // tap again after granting.
                if (!checkPermissions())
                    return;
                // The choose callback shows the local bitmap right away with corner radius 8,
                // before the upload has finished. The upload success callback is the only place
                // tribeHeaderUrl gets a value, and a failure only shows the server message.
                ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTribeIcon, CreateTribeActivityNew.this, new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                    @Override
                    public void onUploadBegin() {

                    }

                    @Override
                    public void onUploadEnd() {

                    }

                    @Override
                    public void onUploadProgress(float progressInPercent) {

                    }

                    @Override
                    public void onChoosedComplete(Bitmap bitmap) { //选择图片成功，更新UI
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundTransform(DemoCache.getContext(), 8));
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                        Glide.with(DemoCache.getContext()).load(bitmapDrawable).apply(options).into(tribeHeaderImageView);
                    }

                    @Override
                    public void onUploadSuccess(UploadFileInfoFromServer uploadInfo) {
                        tribeHeaderUrl = uploadInfo.getFileUrl();
                    }

                    @Override
                    public void onUploadFailure(ErrorBean errorBean) {
                        Toast.makeText(CreateTribeActivityNew.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // 设置输入框最大长度和内容变化监听
        tribeTitleEditTextView.setFilters(new InputFilter[]{new TrimAllEnterAndSpaceFilters()});
        // After every edit, passes the live Editable and the value 12 to the trimming helper, then
        // re-evaluates the submit button, so the enabled state always follows the current text.
        tribeTitleEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                OtherTools.trimOutOfValidString(s,12);
                checkSubmitButtonEnabled();
            }
        });

        // Only updates the field; the value is read later, when the create request is built.
        publicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                latestTribeType = isChecked ? GlobalConstant.TribeVerifyTypeEnum.Free : GlobalConstant.TribeVerifyTypeEnum.Private;
            }
        });

        // 确定按钮
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            // The click only requires a non-empty title; the stricter length and category rule is
            // enforced by enabling or disabling this button in checkSubmitButtonEnabled.
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tribeTitleEditTextView.getText())) {
                    MobclickAgent.onEvent(CreateTribeActivityNew.this, "CreateTribeCompleButton");
                    requestCreateTribe();
                }
            }
        });
        // The star search result returns through onActivityResult under RequestStartList.
        addStarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CreateTribeActivityNew.this, "createTribeIdolClick");
                Intent intent = new Intent(CreateTribeActivityNew.this, SearchStartActivity.class);
                startActivityForResult(intent, RequestStartList);
            }
        });

        // Clears the picked star and restores the add-star row, so a later submit sends no idol
        // field.
        iconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startModel = null;
                unBindStartUI();
            }
        });
        // Posted with a 100 ms delay, so the keyboard opens after onCreate has returned rather
        // than during layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleSoftKeyboardTools.openSoftKeyboard(CreateTribeActivityNew.this, tribeTitleEditTextView);
            }
        }, 100);

        // The loading state stays until the category request ends. The refresh button retries it,
        // and a retry is ignored while the previous request is still busy.
        preloadingView.showLoading();
        preloadingView.setRefreshButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGetTribeType();
            }
        });
        requestGetTribeType();

        // AbsoluteSizeSpan with true means dip units, so the label is 15 dip and the note after it
        // 12 dip, each in its own color.
        SimpleSpannableStringBuilder stringBuilder = new SimpleSpannableStringBuilder();
        stringBuilder.append("站子分类", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                new AbsoluteSizeSpan(15, true),
                new ForegroundColorSpan(Color.parseColor("#0F152A")));
        stringBuilder.append("    (分类一旦确认，不可以更改哦)", Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                new AbsoluteSizeSpan(12, true),
                new ForegroundColorSpan(Color.parseColor("#8B8D94")));

        tribeTagTv.setText(stringBuilder.build());
        MobclickAgent.onEvent(this,"tribeCreatePageDisplay");
    }

    /**
     * Removes old children first, so a retried load never duplicates checkboxes. Entries are added
     * from index 1 upward, so index 0 gets no checkbox and a one-element list yields an empty row.
     * Each checkbox carries its TribeTagType as its tag, and the click handler reads the selection
     * back from that tag.
     */
    private void initTribeTypeTabView(List<TribeTagType> list) {
        flowLayout.removeAllViews();
        for (int i = 1; i < list.size(); i++) {
            CheckBox view = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_flowlayout, flowLayout, false);
            view.setText(list.get(i).getContent());
            view.setChecked(false);
            view.setTag(list.get(i));
            flowLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(DemoCache.getContext(),"tribeCreateClassifyClick");
                    tribeTagType = (TribeTagType) v.getTag();
                    // Only the category whose content equals this literal shows the add-star row.
                    // Any other category hides the row, drops the picked star and hides its
                    // display.
                    addStarLayout.setVisibility(TextUtils.equals("饭圈", tribeTagType.getContent()) ? View.VISIBLE : View.GONE);
                    if (!TextUtils.equals("饭圈", tribeTagType.getContent())) {
                        startModel = null;
                        showChooseStarLayout.setVisibility(View.GONE);
                    }
                    // A CheckBox toggles itself when clicked, so all of them are unchecked and the
                    // clicked one is forced back on. This gives single selection, and a second tap
                    // on the same box leaves it checked.
                    for (int j = 0; j < flowLayout.getChildCount(); j++) {
                        ((CheckBox) flowLayout.getChildAt(j)).setChecked(false);
                    }
                    ((CheckBox) v).setChecked(true);
                    checkSubmitButtonEnabled();
                }
            });
        }
    }

    /*
     * 功能描述 检测用户输入是否合法
     */
    private void checkSubmitButtonEnabled() {
        // The submit button is enabled only when the OtherTools length helper returns at least 2
        // for the current title and a category is selected.
        boolean checkTribeTitleEditTextView = (OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(tribeTitleEditTextView.getText()) >= 2);
        boolean checkTribeTagType=(tribeTagType!=null);
        titleBar.setRightButtonEnabled(checkTribeTitleEditTextView&&checkTribeTagType);

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void finish() {
        // The handles are never null here: field initializers set each one to a
        // NetRequestHandleNilObject before onCreate, and each is later replaced by a live handle.
        super.finish();
        netRequestHandleForCreateTribe.cancel();
        netRequestHandleForJoinTeam.cancel();
        netRequestHandleForGetTribeType.cancel();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    private INetRequestHandle netRequestHandleForGetTribeType = new NetRequestHandleNilObject();

    //获取圈子分类
    private void requestGetTribeType() {
        // While a category request is in flight, its handle is not idle, so repeated refresh taps
        // do nothing.
        if (!netRequestHandleForGetTribeType.isIdle()) {
            return;
        }
        GetTribeTypeNetRequestBean bean = new GetTribeTypeNetRequestBean();
        // Success hides the loading view and builds the checkboxes from the returned list. Failure
        // shows the server message in the error state, whose refresh button calls this method
        // again.
        netRequestHandleForGetTribeType = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<GetTribeTypeNetRespondBean>() {
            @Override
            public void onSuccess(GetTribeTypeNetRespondBean resultInfo) {
                preloadingView.hide();
                initTribeTypeTabView(resultInfo.getList());
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                preloadingView.showError(errorBean.getMsg());
            }
        });
    }

    private INetRequestHandle netRequestHandleForCreateTribe = new NetRequestHandleNilObject();

    /**
     * 功能描述
     * 创建圈子接口调用
     */
    private void requestCreateTribe() {
        // Guards against double submission: a second tap while the create request is busy returns
        // without sending.
        if (!netRequestHandleForCreateTribe.isIdle()) {
            return; //正在创建圈子
        }
        // The title text goes in twice, first exactly as entered and then trimmed, followed by the
        // avatar URL, the background URL, the public/private type and the selected category.
        CreateTribeNetRequestBean bean = new CreateTribeNetRequestBean(tribeTitleEditTextView.getText().toString(), tribeHeaderUrl, tribeBgImageUrl, tribeTitleEditTextView.getText().toString().trim(), latestTribeType, tribeTagType);
        if (startModel!=null){
            bean.setIdol(new Gson().toJson(startModel));
        }
        // onSuccess stores the tribe. onEnd then, only on SUCCESS, announces the new tribe and
        // starts the join with the team info from the returned data. requestJoinTeam reads the
        // tribe field, so it depends on that assignment.
        netRequestHandleForCreateTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<Tribe>() {
            @Override
            public void onSuccess(final Tribe resultInfo) {
                //UI
                Toast.makeText(CreateTribeActivityNew.this, "创建成功", Toast.LENGTH_SHORT).show();
                tribe = resultInfo;
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(CreateTribeActivityNew.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe data, ErrorBean errorBean) {
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    //发消息,通知用户加入了圈子Lis变化
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.CREATE, data));

                    //进入创建圈聊
                    requestJoinTeam(data.getTeamInfo());
                }
            }
        });
    }

    private INetRequestHandle netRequestHandleForJoinTeam = new NetRequestHandleNilObject();

    /**
     * Joins the current user to the team created with the tribe, then seeds that team's chat with
     * a local card message and opens it. It is started only from the create request's onEnd.
     */
    private void requestJoinTeam(final TeamModel teamModel) {
        //在发请求之前，先根据登录息息拿到自己
        if (!netRequestHandleForJoinTeam.isIdle()) {
            return;
        }
        // Combines the stored tribe id, the team id from the create result and the logged-in user
        // id.
        JoinTeamNetRequestBean requestBean = new JoinTeamNetRequestBean(tribe.getTribeID(), teamModel.getTeamID(), LoginManageSingleton.getInstance.getUserId());
        netRequestHandleForJoinTeam = AppNetworkEngineSingleton.getInstance.requestDomainBean(requestBean, new IRespondBeanAsyncResponseListener<JoinTeamNetRespondBean>() {


            @Override
            public void onSuccess(final JoinTeamNetRespondBean resultInfo) {
                //显示加入成功的UI
                Toast.makeText(CreateTribeActivityNew.this, "欢迎加入群", Toast.LENGTH_SHORT).show();
                // Marks the team model object passed in as joined.
                teamModel.setHaveJoin(1);


            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(CreateTribeActivityNew.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum netRequestResultEnum, JoinTeamNetRespondBean data, ErrorBean errorBean) {
                // Dismisses the progress dialog on every outcome, before checking the result.
                SimpleProgressDialogTools.dismiss(DemoCache.getContext());
                if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                    // On success, two events are posted: one carrying the updated tribe and one
                    // reporting that the team id was inserted into the joined-team list.
                    EventBus.getDefault().post(new TribeUpdateEvent(tribe));
                    EventBus.getDefault().post(new UserJoinedTeamListChangeEvent(GlobalConstant.DataChangeTypeEnum.INSERT, teamModel.getTeamID()));

                    // The card carries the tribe id and name plus the team id, name and icon, so
                    // the chat can render it without another lookup.
                    FirstCreateTribeCardAttachment attachment = new FirstCreateTribeCardAttachment();
                    attachment.bind(tribe.getTribeID(), tribe.getTribeName(), teamModel.getTeamID(), teamModel.getTeamName(), teamModel.getTeamIcon());

                    // Builds a team-session custom message addressed to the new team id, with the
                    // card above as its attachment.
                    final IMMessage message = MessageBuilder.createCustomMessage(teamModel.getTeamID(),
                            SessionTypeEnum.Team,
                            "首次创建", attachment);
                    // Marked as already sent, with push and unread counting disabled, so this
                    // locally seeded message neither notifies anyone nor adds an unread badge.
                    message.setStatus(MsgStatusEnum.success);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enablePush = false;
                    config.enableUnreadCount = false;
                    message.setConfig(config);

                    // All three callbacks finish the screen, but only success opens the main
                    // screen on the new team's session. Failure shows the IM error code, and an
                    // exception shows its message.
                    NIMClient.getService(MsgService.class).saveMessageToLocal(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            MainActivityDiscord.newActivityIntentWithSession(CreateTribeActivityNew.this, SessionTypeEnum.Team, teamModel.getTeamID(), teamModel.getTribeID());
                            finish();
                        }

                        @Override
                        public void onFailed(int i) {
                            Toast.makeText(CreateTribeActivityNew.this, "IM Failed Code:" + i, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            Toast.makeText(CreateTribeActivityNew.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 传递更换图标结果码给ChangeIconManage，作内部处理
        ChangeIconManage.getInstance.onActivityResult(requestCode, resultCode, data);
        // Every result is first handed to ChangeIconManage, so the avatar picker's results are
        // handled there. After that, only a RESULT_OK result with data from the star search is
        // processed here.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == RequestStartList) {
                if (data.hasExtra("StartModel")) {
                    // The star is stored and bound to the UI only when the extra deserializes to a
                    // non-null model; otherwise the previous selection stays.
                    startModel = (StartModel) data.getSerializableExtra("StartModel");
                    if (startModel != null) {
                        bindStartUI(startModel);
                    }
                }
            }

        }
    }

    /**
     * Swaps the add-star row for the chosen-star display and loads the star's head image with
     * corner radius 5.
     */
    private void bindStartUI(StartModel startModel) {
        showChooseStarLayout.setVisibility(View.VISIBLE);
        addStarLayout.setVisibility(View.GONE);
        startNameTextView.setText(startModel.getName());
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(DemoCache.getContext(), 5));
        Glide.with(DemoCache.getContext()).load(startModel.getHeadImg()).apply(options).into(startIcon);
    }


    /**
     * Only swaps the layouts back; the star name and icon stay in the hidden views until the next
     * bind overwrites them.
     */
    private void unBindStartUI() {
        showChooseStarLayout.setVisibility(View.GONE);
        addStarLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Below Android M, permissions are granted at install time, so the method returns true without
     * checking. From M onward it collects every permission not yet granted, requests all of them
     * in one call and returns false. It returns true only when nothing is missing.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<String> needPermissions = new HashSet<>();
            Set<String> myAppPermissions = myAppPermissions();
            needPermissions.addAll(myAppPermissions);
            Set<String> requestPermissions = new HashSet<>();
            for (String needPermission : needPermissions) {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(needPermission))
                    requestPermissions.add(needPermission);
            }
            if (0 < requestPermissions.size()) {
                String[] array = requestPermissions.toArray(new String[requestPermissions.size()]);
                requestPermissions(array, RequestCodeForPermissions);
                return false;
            }
        }
        return true;
    }

    /**
     * The returned set holds only the camera permission, which checkPermissions verifies before
     * the avatar picker opens.
     */
    private Set<String> myAppPermissions() {
        Set<String> permissions = new HashSet<>();
        permissions.add(Manifest.permission.CAMERA);
        return permissions;
    }
}
