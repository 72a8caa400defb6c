/*
 * Creates a team inside a tribe. The user picks and uploads an icon, types a name and a
 * description, and the filled request bean is passed to EditTeamFunctionActivity. newIntentTribe
 * packs the tribe, which onCreate reads back before wiring the listeners. An icon upload stores
 * its URL in teamImageUrl, and each text change trims the field. After either,
 * checkNextButtonEnabled recomputes whether the create button is enabled. onActivityResult must
 * forward results to ChangeIconManage so the icon choice can finish.
 */
package com.renvodex.app.team.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.input_filter.TrimAllEnterAndSpaceFilters;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.other.ErrorBean;
import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.ChangeIconManage;
import com.renvodex.app.tools.GlideRoundTransform;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.app.DemoCache;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.CreateTeam.CreateTeamNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.project_module.LoginManageSingleton;

import java.util.HashSet;
import java.util.Set;

public class CreateTeamActivity extends SimpleBaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.add_image_button)
    ImageView addImageButton;
    @BindView(R.id.team_name_editText)
    EditText teamNameEditText;
    @BindView(R.id.team_description_editText)
    EditText teamDescriptionEditText;
    @BindView(R.id.create_team_button)
    TextView createTeamButton;
    /**
     * Request code built from this activity and 0; it is passed to requestPermissions when the
     * camera permission is asked for.
     */
    private final int RequestCodeForPermissions = SimpleRequestCodeMaker.requestCodeMaker(CreateTeamActivity.this, 0);
    /**
     * Stays null until an upload succeeds; both the button-enable check and the click check
     * require it to be non-empty.
     */
    private String teamImageUrl;

    private Tribe tribe;
    /**
     * Member list string holding only the current user's id, e.g. id 42 gives "[42]"; it is built
     * when the activity object is constructed and nothing in this class changes it afterwards.
     */
    private String chooseUserList = "[" + LoginManageSingleton.getInstance.getUserId() + "]";//格式：[account1,account2,...]
    /**
     * Verify type sent unchanged in the create request.
     */
    private VerifyTypeEnum teamType = VerifyTypeEnum.Free;

    /**
     * name() of this constant is the extra key, so newIntentTribe and onCreate agree on it.
     */
    private static enum IntentExEnum{
        Tribe
    }

    /**
     * Rejects a null tribe up front because the create-button handler dereferences tribe for its
     * id and image.
     */
    public static Intent newIntentTribe(Context context, Tribe tribe) throws SimpleIllegalArgumentException{
        if(null == context || null == tribe){
            throw new SimpleIllegalArgumentException("context || tribe 参数为空");
        }
        Intent intent = new Intent(context,CreateTeamActivity.class);
        intent.putExtra(IntentExEnum.Tribe.name(),tribe);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);

        ButterKnife.bind(this);

        // tribe stays null if the activity was started without this extra.
        tribe = (Tribe) getIntent().getSerializableExtra(IntentExEnum.Tribe.name());

        // Goes through the overridden finish below, so progress-dialog cleanup also runs on this
        // path.
        titlebar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // Hides the keyboard for both fields before the permission request or icon
                    // picker covers the screen.
                    SimpleSoftKeyboardTools.closeSoftKeyboard(CreateTeamActivity.this,teamDescriptionEditText);
                    SimpleSoftKeyboardTools.closeSoftKeyboard(CreateTeamActivity.this,teamNameEditText);
                    // If the camera permission is missing it is requested and the tap ends here;
                    // the user must tap again after granting, because this class does not resume
                    // the flow from the permission result.
                    if(!checkPermissions()){
                        return;
                    }
                    // ChangeIconManage drives choosing and uploading; these callbacks show the
                    // local bitmap first, then track the upload lifecycle.
                    ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTeamIcon, CreateTeamActivity.this, new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                        @Override
                        public void onChoosedComplete(Bitmap bitmap) {
                            RequestOptions requestOptions = new RequestOptions();
                            // Rounds the preview's corners with radius 10.
                            requestOptions.transform(new GlideRoundTransform(DemoCache.getContext(), 10));//Glide设置圆角矩形
                            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                            Glide.with(DemoCache.getContext())
                                    .load(bd)
                                    .apply(requestOptions)
                                    .into(image);
                            // INVISIBLE rather than GONE keeps the overlay's layout space while
                            // hiding it once a picture is shown.
                            addImageButton.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onUploadBegin() {
                            SimpleProgressDialogTools.show(DemoCache.getContext());
                        }

                        @Override
                        public void onUploadSuccess(UploadFileInfoFromServer uploadFileInfoFromServer) {
                            // Only place teamImageUrl is set; rechecking here can enable the
                            // create button.
                            teamImageUrl = uploadFileInfoFromServer.getFileUrl();
                            checkNextButtonEnabled();
                        }

                        @Override
                        public void onUploadFailure(ErrorBean errorBean) {
                            // On failure teamImageUrl keeps its previous value, which is null if
                            // no upload has succeeded yet.
                            Toast.makeText(CreateTeamActivity.this,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onUploadEnd() {
                            // Paired with the show in onUploadBegin.
                            SimpleProgressDialogTools.dismiss(DemoCache.getContext());
                        }

                        @Override
                        public void onUploadProgress(float progress) {

                        }
                    });
                }
            }
        });


        this.createTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the trimmed fields and the URL again on click, only for emptiness, while
                // the length thresholds are enforced through the button's enabled state.
                if (TextUtils.isEmpty(teamNameEditText.getText().toString().trim())||TextUtils.isEmpty(teamDescriptionEditText.getText().toString().trim())||TextUtils.isEmpty(teamImageUrl)) {
                    Toast.makeText(CreateTeamActivity.this, "请信息补充全哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Name and description are sent trimmed; the user and tribe fields come from the
                // login singleton and the received tribe.
                CreateTeamNetRequestBean createTeamNetRequestBean = new CreateTeamNetRequestBean(
                        chooseUserList,
                        teamNameEditText.getText().toString().trim(),
                        teamImageUrl,
                        LoginManageSingleton.getInstance.getUserId(),
                        LoginManageSingleton.getInstance.getNickName(),
                        LoginManageSingleton.getInstance.getUserIcon(),
                        tribe.getTribeID(),
                        tribe.getImg(),
                        teamDescriptionEditText.getText().toString().trim(),
                        teamType,
                        1
                );
                // This screen is not finished here, so returning from the next screen comes back
                // to it.
                Intent intent = EditTeamFunctionActivity.newIntent(CreateTeamActivity.this,createTeamNetRequestBean);
                startActivity(intent);
            }
        });


        // The filter applies to the name field only; the description keeps newlines and spaces.
        teamNameEditText.setFilters(new InputFilter[]{new TrimAllEnterAndSpaceFilters()});
        teamNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts the text back to a limit of 16 as measured by OtherTools, then re-evaluates
                // the button.
                OtherTools.trimOutOfValidString(s,16);
                checkNextButtonEnabled();
            }
        });

        teamDescriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same as for the name, with a limit of 1024.
                OtherTools.trimOutOfValidString(s,1024);
                checkNextButtonEnabled();
            }
        });

        // Sets the initial state; with no URL yet the button starts disabled.
        checkNextButtonEnabled();

    }

    /**
     * All three conditions must hold, with the name at least 2.0 and the description at least 4.0
     * in the OtherTools length measure; e.g. a name measuring 1.5 keeps the button disabled even
     * with an uploaded image.
     */
    private void checkNextButtonEnabled(){
        boolean imageCondition = !TextUtils.isEmpty(teamImageUrl);
        boolean teamNameCondition = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(teamNameEditText.getText()) >= 2.0;
        boolean teamDescriptionCondition = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(teamDescriptionEditText.getText()) >= 4.0;
        createTeamButton.setEnabled(imageCondition && teamNameCondition && teamDescriptionCondition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result is forwarded so ChangeIconManage can complete a pick started from the image
        // tap; the recheck follows in case the URL changed.
        ChangeIconManage.getInstance.onActivityResult(requestCode,resultCode,intent);
        checkNextButtonEnabled();
    }

    /** **************************申请权限******************************************/
    private boolean  checkPermissions(){
        // Runtime permission checks exist only from API 23; on older versions this returns true
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<String> set = this.myAppPermissions();
            Set<String> strings = new HashSet<>();
            for (String key : set) {
                // Collects every permission not yet granted so that all of them are requested in
                // one call.
                if(PermissionChecker.PERMISSION_GRANTED != checkSelfPermission(key)){
                    strings.add(key);
                }
            }
            if(strings.size() >0 ){
                requestPermissions(strings.toArray(new String[strings.size()]),RequestCodeForPermissions);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a fresh set each call; the camera is its only entry.
     */
    private Set<String> myAppPermissions(){
        Set<String> stringSet = new HashSet<>();
        stringSet.add(Manifest.permission.CAMERA);//相机
        return stringSet;
    }

    @Override
    public void finish() {
        // Lets SimpleProgressDialogTools clean up for this activity before it finishes, since an
        // upload may have shown its dialog.
        SimpleProgressDialogTools.finish(this);
        super.finish();
    }
}
