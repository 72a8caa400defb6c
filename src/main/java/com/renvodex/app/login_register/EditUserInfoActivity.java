/*
 * Lets the signed-in user edit their nickname, gender and avatar, using values stored in
 * LoginManageSingleton and sending the changes as an UpdateUserInfoNetRequestBean. The fields
 * genderEnum and userIcon start from the stored values. The radio group listener and a successful
 * avatar upload change them, and requestUpdateUserInfo reads them when the title bar's right
 * button is pressed. Tapping the avatar first checks the camera permission, then hands picking and
 * uploading to ChangeIconManage, which gets this screen's onActivityResult calls and is reset in
 * onDestroy. A successful update writes the server's reply back into LoginManageSingleton and
 * closes the screen.
 */
package com.renvodex.app.login_register;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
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
import cn.dranovel.other.utils.SimpleRequestCodeMaker;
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
import com.renvodex.app.tools.AppLayerTools;
import com.renvodex.app.tools.ChangeIconManage;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.telvolor.SimpleBaseActivity;
import com.umeng.analytics.MobclickAgent;

import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.UpdateUserInfo.UpdateUserInfoNetRequestBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.project_module.LoginManageSingleton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EditUserInfoActivity extends SimpleBaseActivity
{
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code passed to requestPermissions for the camera permission, made once per instance
     * by SimpleRequestCodeMaker with seed 0.
     */
    private final int RequestCodeForPermissions = SimpleRequestCodeMaker.requestCodeMaker(this, 0);
    /**
     * Builds an explicit intent for this screen with no extras; everything the screen shows is
     * read from LoginManageSingleton.
     */
    public static Intent newIntent(Context context, String userIcon) throws IllegalArgumentException
    {
        return new Intent(context, EditUserInfoActivity.class);
    }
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



    /**
     * Gender to send. It starts as the stored gender and may be null, which blocks saving; the
     * radio group listener overwrites it.
     */
    private GlobalConstant.GenderEnum genderEnum = LoginManageSingleton.getInstance.getUserGender();

    /**
     * Avatar URL to send. Only a successful upload replaces it, so an upload that fails or is
     * still running leaves the stored URL in place.
     */
    private String userIcon = LoginManageSingleton.getInstance.getUserIcon();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Sets the slide-in-from-bottom entry animation; finish sets the matching exit animation.
        this.overridePendingTransition(R.anim.slide_bottom_in, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        titlebar.setOnLeftButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titlebar.setOnRightButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Drops a tap that comes too soon after the previous one, so one double tap cannot
                // start the save twice.
                if(SimpleFastDoubleClick.isFastDoubleClick())
                {
                    return;
                }
                MobclickAgent.onEvent(EditUserInfoActivity.this, "CompleUserButton");
                // Saving needs a non-blank nickname and a chosen gender; for example "  " trims to
                // empty and is rejected with a toast.
                if (TextUtils.isEmpty(nicknameEditText.getText().toString().trim()) || genderEnum == null)
                {
                    Toast.makeText(EditUserInfoActivity.this, "用户信息要记得添全呦~", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    requestUpdateUserInfo();
                }
            }
        });

        userHead.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SimpleSoftKeyboardTools.closeSoftKeyboard(EditUserInfoActivity.this,nicknameEditText);
                // If the camera permission is missing, a permission request is started and this
                // tap does nothing more, so the user must tap again after granting it.
                if (! checkPermissions())
                {
                    return;
                }
                ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditUserIcon, EditUserInfoActivity.this, new ChangeIconManage.IChangeIconAsyncHttpResponseListener()
                {
                    @Override
                    public void onChoosedComplete(Bitmap bitmap)
                    {
                        // Shows the chosen image at once, before its upload finishes.
                        userHead.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onUploadBegin()
                    {

                    }

                    @Override
                    public void onUploadProgress(float percent)
                    {

                    }

                    @Override
                    public void onUploadSuccess(UploadFileInfoFromServer ossFileBean)
                    {
                        // Only the returned URL is kept here; it reaches the server when the user
                        // presses save.
                        userIcon = ossFileBean.getFileUrl();
                    }

                    @Override
                    public void onUploadFailure(ErrorBean errorBean)
                    {
                        Toast.makeText(EditUserInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                        // Puts back the avatar that was shown before the chosen bitmap: the last
                        // known URL, or the default drawable that AppLayerTools picks from the
                        // nickname when there is no URL.
                        if (TextUtils.isEmpty(userIcon))
                        {
                            Glide.with(EditUserInfoActivity.this).load(AppLayerTools.getUserIcon(LoginManageSingleton.getInstance.getNickName())).into(userHead);
                        }
                        else
                        {
                            Glide.with(EditUserInfoActivity.this).load(userIcon).into(userHead);
                        }
                    }

                    @Override
                    public void onUploadEnd()
                    {

                    }
                });
            }
        });
        userGenderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                closeAllSoftKeyboard();
                // Maps the checked button to a gender; any other id leaves genderEnum unchanged.
                switch (checkedId)
                {
                    case R.id.male_radioButton:
                        genderEnum = GlobalConstant.GenderEnum.Male;
                        break;
                    case R.id.female_radioButton:
                        genderEnum = GlobalConstant.GenderEnum.Female;
                        break;
                    case R.id.neutral_radioButton:
                        genderEnum = GlobalConstant.GenderEnum.Neutral;
                        break;
                }
            }
        });

        // Runs after the listeners are set, so checking the stored gender's button also fires the
        // radio group listener, which sets genderEnum to the same value.
        displayUserInfo();
    }


    @Override
    protected void onDestroy()
    {
        // Resets the shared ChangeIconManage singleton, which was handed this activity and a
        // listener in changeIcon.
        ChangeIconManage.getInstance.reset();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwards picker and camera results so ChangeIconManage can continue the pick-and-upload
        // flow started in changeIcon.
        ChangeIconManage.getInstance.onActivityResult(requestCode, resultCode, data);
    }

    private void displayUserInfo()
    {

        // With no stored icon URL, a local drawable chosen by AppLayerTools from the nickname is
        // shown instead.
        if (TextUtils.isEmpty(LoginManageSingleton.getInstance.getUserIcon()))
        {
            int icon = AppLayerTools.getUserIcon(LoginManageSingleton.getInstance.getNickName());
            Glide.with(this).load(icon).into(userHead);
        }
        else
        {
            Glide.with(this).load(LoginManageSingleton.getInstance.getUserIcon()).into(userHead);
        }
        nicknameEditText.setText(LoginManageSingleton.getInstance.getNickName());
        // A null stored gender leaves every radio button unchecked, so the user must pick one
        // before saving.
        if (LoginManageSingleton.getInstance.getUserGender() != null)
        {
            if (LoginManageSingleton.getInstance.getUserGender() == GlobalConstant.GenderEnum.Male)
            {
                maleRadioButton.setChecked(true);
            }
            else if (LoginManageSingleton.getInstance.getUserGender() == GlobalConstant.GenderEnum.Female)
            {
                femaleRadioButton.setChecked(true);
            }
            else
            {
                // Any non-null gender other than Male or Female checks the neutral button.
                neutralRadioButton.setChecked(true);
            }
        }
    }

    /**
     * The nickname field is the only text input here, so closing its keyboard covers the whole
     * screen.
     */
    public void closeAllSoftKeyboard()
    {
        SimpleSoftKeyboardTools.closeSoftKeyboard(this, nicknameEditText);
    }

    /**
     * Handle of the last update request. It starts as a nil object rather than null, so isIdle and
     * cancel can be called before any request is sent.
     */
    private INetRequestHandle netRequestHandleForCompleteUserInfo = new NetRequestHandleNilObject();
    private void requestUpdateUserInfo()
    {
        // Ignores the save while an earlier update request is still running.
        if(!netRequestHandleForCompleteUserInfo.isIdle())
        {
            return;
        }
        // The user id, phone number and country code come from the stored login; the nickname,
        // gender and icon come from the form.
        UpdateUserInfoNetRequestBean updateUserInfoNetRequestBean = new UpdateUserInfoNetRequestBean
                (LoginManageSingleton.getInstance.getUserId(), LoginManageSingleton.getInstance.getPhoneNumber(), nicknameEditText.getText().toString().trim(), genderEnum, userIcon, LoginManageSingleton.getInstance.getcountryCode());

        netRequestHandleForCompleteUserInfo = AppNetworkEngineSingleton.getInstance.requestDomainBean(updateUserInfoNetRequestBean, new IRespondBeanAsyncResponseListener<LoginNetRespondBean>()
        {
            @Override
            public void onBegin()
            {
                // Shows a progress dialog, which onEnd dismisses.
                SimpleProgressDialogTools.show(EditUserInfoActivity.this);
            }

            @Override
            public void onFailure(ErrorBean errorBean)
            {
                Toast.makeText(EditUserInfoActivity.this,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(LoginNetRespondBean domainBean)
            {

            }

            @Override
            public void onEnd(NetRequestResultEnum requestResultEnum, LoginNetRespondBean loginNetRespondBean, ErrorBean errorBean)
            {
                // The dialog is dismissed on every result; onFailure has already shown the toast
                // for a failure.
                SimpleProgressDialogTools.dismiss(EditUserInfoActivity.this);
                if (requestResultEnum == NetRequestResultEnum.SUCCESS)
                {
                    // Stores the reply as the new login info, so later reads from
                    // LoginManageSingleton return the edited values.
                    LoginManageSingleton.getInstance.updateLoginUserInfo(loginNetRespondBean);
                    Toast.makeText(EditUserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    EditUserInfoActivity.this.finish();
                }
            }
        });
    }


    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void finish()
    {
        // Closes the progress dialog helper's state for this activity before it finishes.
        SimpleProgressDialogTools.finish(this);
        super.finish();
        // The exit animation is set right after super.finish, pairing with the entry animation set
        // in onCreate.
        this.overridePendingTransition(0, R.anim.slide_bottom_out);
        // Cancels the update request through its handle when the screen closes.
        netRequestHandleForCompleteUserInfo.cancel();
    }



    /**
     * Returns true when every permission from myAppPermissions is already granted. Otherwise it
     * requests the missing ones under RequestCodeForPermissions and returns false at once, without
     * waiting for the user's answer.
     */
    private boolean checkPermissions()
    {
        //判断APP是否需要的权限是否已经具备,如果不具备,就去申请

        //Android 版本小于6.0,无需申请,肯定是具备的
        if (Build.VERSION.SDK_INT < 23)
        {
            return true;
        }


        Set<String> wantedPermissions = new HashSet<String>();//应用需要的权限
        wantedPermissions.addAll(myAppPermissions());

        //收集本地还没有得到允许的权限
        Set<String> needRequestPermission = new HashSet<String>();
        Iterator<String> it = wantedPermissions.iterator();
        while(it.hasNext())
        {
            String permission = it.next();
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            {
                //说明本应用的这条权限没有得到允许,所以需要申请这条权限
                needRequestPermission.add(permission);
            }
        }

        //判断 needRequestPermission 有无值
        //有值的话就去申请
        if(needRequestPermission.size()>0)
        {
            // Only permissions not yet granted are requested; for example, with CAMERA denied the
            // array is {CAMERA}.
            String[] needPermission = needRequestPermission.toArray(new String[needRequestPermission.size()]);
            requestPermissions(needPermission,RequestCodeForPermissions);
            return false;
        }

        //没值说明,所有权限都申请过了,直接返回 true(已经有权限了)
        return true;
    }

    /**
     * The camera is the only permission the avatar flow asks for.
     */
    private Set<String> myAppPermissions()
    {
        Set<String> wantedPermissions = new HashSet<String>();
        wantedPermissions.add(Manifest.permission.CAMERA);
        return wantedPermissions;
    }

}
