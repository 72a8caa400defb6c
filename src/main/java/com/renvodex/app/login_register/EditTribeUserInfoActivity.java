/*
 * Lets the logged-in user edit their nickname, avatar and gender within one tribe. The static
 * factory packs the starting values into intent extras; onCreate copies them into fields and shows
 * them through displayUserInfo. The gender radio group and the avatar upload callbacks then keep
 * genderEnum and userIcon current. The title bar's right button checks these values and sends one
 * update request; on success a tribe-list change event is posted and the screen closes. Avatar
 * picking is delegated to the ChangeIconManage singleton, which receives this screen's activity
 * results and is reset in onDestroy.
 */
package com.renvodex.app.login_register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.bumptech.glide.Glide;
import com.renvodex.app.R;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.ChangeIconManage;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.UpdateTritbeUser.UpdateTribeUserNetRequestBean;
import core_lib.domainbean_model.UpdateTritbeUser.UpdateTribeUserNetRespondBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.UserJoinedTribeListChangeEvent;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.global_data_cache.GlobalConstant.GenderEnum;
import core_lib.project_module.LoginManageSingleton;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class EditTribeUserInfoActivity extends SimpleBaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.nickname_lable)
    TextView nicknameLable;
    @BindView(R.id.nickname_editText)
    EditText nicknameEditText;
    @BindView(R.id.nick_layout)
    RelativeLayout nickLayout;

    @BindView(R.id.male_radioButton)
    RadioButton maleRadioButton;
    @BindView(R.id.female_radioButton)
    RadioButton femaleRadioButton;
    @BindView(R.id.neutral_radioButton)
    RadioButton neutralRadioButton;
    @BindView(R.id.user_gender_radioGroup)
    RadioGroup userGenderRadioGroup;
    @BindView(R.id.gender_layout)
    RelativeLayout genderLayout;
    private String tribeID;
    /**
     * Stays Neutral unless the gender extra is present or a radio button is checked.
     */
    private GenderEnum genderEnum = GenderEnum.Neutral;
    /**
     * Avatar URL that is validated and sent on save. It starts as the tribe icon shown on screen,
     * or the logged-in user's icon when none is passed, and is replaced only when an avatar upload succeeds.
     */
    private String userIcon = LoginManageSingleton.getInstance.getUserIcon();
    /**
     * Both default to empty strings, so displayUserInfo gets "" rather than null when the matching
     * extra was left out.
     */
    private String tribeUserNickName = "";
    private String tribeUserIcon = "";

    /**
     * Only context is required. An empty nickname or icon, or a null gender, is not put into the
     * intent at all, so onCreate's hasExtra checks keep the field defaults. The tribe ID is always
     * put, even when null.
     */
    public static Intent newIntentWhitTribeUserNickNameAndTribeUserIcon(Context context, String tribeID, String tribeUserNickName, String tribeUserIcon, GlobalConstant.GenderEnum tribeUserGender) throws IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("入参 context 为空");
        }
        Intent intent = new Intent(context, EditTribeUserInfoActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeID.name(), tribeID);
        if (!TextUtils.isEmpty(tribeUserNickName)) {
            intent.putExtra(IntentExtraKeyEnum.TribeUserNickName.name(), tribeUserNickName);
        }
        if (!TextUtils.isEmpty(tribeUserIcon)) {
            intent.putExtra(IntentExtraKeyEnum.TribeUserIcon.name(), tribeUserIcon);
        }
        if (tribeUserGender != null) {
            intent.putExtra(IntentExtraKeyEnum.TribeUserGender.name(), tribeUserGender);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tribe_user_info);
        ButterKnife.bind(this);
        // Null when the extra is missing; it is passed as is into the update request.
        tribeID = getIntent().getStringExtra(IntentExtraKeyEnum.TribeID.name());
        if (getIntent().hasExtra(IntentExtraKeyEnum.TribeUserNickName.name())) {
            tribeUserNickName = getIntent().getStringExtra(IntentExtraKeyEnum.TribeUserNickName.name());
        }
        if (getIntent().hasExtra(IntentExtraKeyEnum.TribeUserIcon.name())) {
            tribeUserIcon = getIntent().getStringExtra(IntentExtraKeyEnum.TribeUserIcon.name());
            // Only a passed tribe icon replaces the login icon in userIcon. Without one, userIcon
            // keeps the login icon, while displayUserInfo loads the empty tribeUserIcon.
            userIcon = tribeUserIcon;
        }
        if (getIntent().hasExtra(IntentExtraKeyEnum.TribeUserGender.name())) {
            // The gender is read back through Java serialization, which every enum supports.
            genderEnum = (GenderEnum) getIntent().getSerializableExtra(IntentExtraKeyEnum.TribeUserGender.name());
        }

        //设置监听
        titlebar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titlebar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps in quick succession are dropped before any check or request.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // The nickname is checked after trimming, so "  " counts as empty and shows the
                // toast. The same trimmed text is what gets sent.
                if (TextUtils.isEmpty(nicknameEditText.getText().toString().trim()) || genderEnum == null || TextUtils.isEmpty(userIcon)) {
                    Toast.makeText(EditTribeUserInfoActivity.this, "修改用户信息不能传递空数据", Toast.LENGTH_SHORT).show();
                } else {
                    requestEditTribeUserInfo();
                }
            }
        });
        userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditUserIcon, EditTribeUserInfoActivity.this, new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                    @Override
                    public void onChoosedComplete(Bitmap bitmap) {
                        // The chosen bitmap is shown at once as a preview. userIcon only changes
                        // later, when the upload succeeds.
                        userHead.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onUploadBegin() {

                    }

                    @Override
                    public void onUploadSuccess(UploadFileInfoFromServer uploadFileInfoFromServer) {
                        // From here on, save sends the uploaded file's URL instead of the earlier
                        // icon.
                        userIcon = uploadFileInfoFromServer.getFileUrl();
                    }

                    @Override
                    public void onUploadFailure(ErrorBean errorBean) {
                        Toast.makeText(EditTribeUserInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // Reloads the last accepted userIcon so the preview again matches what
                        // save would send.
                        Glide.with(EditTribeUserInfoActivity.this).load(userIcon).into(userHead);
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
        userGenderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Picking a gender hides the keyboard that the nickname field may have opened.
                closeAllSoftKeyboard();
                // An id that matches none of the three buttons leaves genderEnum unchanged.
                switch (id) {
                    case R.id.male_radioButton:
                        genderEnum = GenderEnum.Male;
                        break;
                    case R.id.female_radioButton:
                        genderEnum = GenderEnum.Female;
                        break;
                    case R.id.neutral_radioButton:
                        genderEnum = GenderEnum.Neutral;
                    default:
                        break;
                }
            }
        });
        // Runs after the listeners are attached. Checking a radio button here can fire the group
        // listener, which maps it back to the same genderEnum.
        displayUserInfo(tribeUserNickName, tribeUserIcon, genderEnum);
    }

    @Override
    protected void onDestroy() {
        // The icon manager is a singleton that was handed this activity in changeIcon, so it is
        // reset before the screen is destroyed.
        ChangeIconManage.getInstance.reset();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the icon manager, and super is not called.
        ChangeIconManage.getInstance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameters shadow the fields of the same names. A null gender falls through to the
     * neutral button.
     */
    private void displayUserInfo(String tribeUserNickName, String tribeUserIcon, GenderEnum genderEnum) {
        Glide.with(this).load(tribeUserIcon).into(userHead);
        nicknameEditText.setText(tribeUserNickName);
        if (genderEnum == GenderEnum.Male) {
            maleRadioButton.setChecked(true);
        } else if (genderEnum == GenderEnum.Female) {
            femaleRadioButton.setChecked(true);
        } else {
            neutralRadioButton.setChecked(true);
        }
    }

    /**
     * 关闭输入法
     */
    public void closeAllSoftKeyboard() {
        SimpleSoftKeyboardTools.closeSoftKeyboard(this, nicknameEditText);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void finish() {
        // The progress dialog is dismissed before closing, and any pending update is cancelled
        // after super.finish(). onEnd also reaches this path on success.
        SimpleProgressDialogTools.finish(this);
        super.finish();
        netRequestHandleForEditTribeUserInfo.cancel();
    }

    /**
     * Starts as a nil handle so that isIdle() and cancel() work before any request has been made.
     */
    private INetRequestHandle netRequestHandleForEditTribeUserInfo = new NetRequestHandleNilObject();

    private void requestEditTribeUserInfo() {
        // Ignores a save while an earlier update is still in flight.
        if (!netRequestHandleForEditTribeUserInfo.isIdle()) {
            return;
        }
        UpdateTribeUserNetRequestBean netRequestBean = new UpdateTribeUserNetRequestBean(LoginManageSingleton.getInstance.getUserId(), tribeID, nicknameEditText.getText().toString().trim(), userIcon, genderEnum);
        netRequestHandleForEditTribeUserInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(netRequestBean, new IRespondBeanAsyncResponseListener<UpdateTribeUserNetRespondBean>() {
            @Override
            public void onBegin() {
                SimpleProgressDialogTools.show(EditTribeUserInfoActivity.this);
            }

            @Override
            public void onSuccess(UpdateTribeUserNetRespondBean respondBean) {

            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(EditTribeUserInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            // onEnd runs for every outcome, so the dialog is always dismissed. Only SUCCESS shows
            // the toast, posts the event and closes the screen, while failures stay open with the
            // toast from onFailure.
            @Override
            public void onEnd(NetRequestResultEnum requestResult, UpdateTribeUserNetRespondBean respondBean, ErrorBean errorBean) {
                SimpleProgressDialogTools.dismiss(EditTribeUserInfoActivity.this);
                if (requestResult == NetRequestResultEnum.SUCCESS) {
                    Toast.makeText(EditTribeUserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // 用户加入的部落列表修改事件
                    EventBus.getDefault().post(new UserJoinedTribeListChangeEvent(UserJoinedTribeListChangeEvent.DataChangeTypeEnum.MODIFY, null));
                    finish();
                }
            }
        });
    }

    /**
     * Each constant's name() is the extra key, written by the factory and read back in onCreate,
     * so renaming one changes the key on both sides.
     */
    public enum IntentExtraKeyEnum {
        TribeID,
        TribeUserNickName,
        TribeUserIcon,
        TribeUserGender,
    }
}
