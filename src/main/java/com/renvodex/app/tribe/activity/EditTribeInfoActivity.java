/*
 * Edits a tribe's name, description, icon and background image for the tribe id the screen is
 * started with. onCreate binds the views, sets up the click and text listeners, and then requests
 * the tribe's current details; when that request succeeds, the fields and both image URL fields
 * are filled. Picking an image goes through ChangeIconManage: its callbacks show the chosen bitmap
 * at once and store the uploaded file URL when the upload succeeds. The complete button sends the
 * trimmed text and the stored URLs in one edit request. On success the screen posts a
 * TribeUpdateEvent and finishes, and finish cancels both pending requests.
 */
package com.renvodex.app.tribe.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.other.input_filter.TrimAllEnterAndSpaceFilters;
import cn.dranovel.other.utils.OtherTools;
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
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.ChangeIconManage;
import com.renvodex.app.tools.GlideRoundTransform;
import com.netease.nim.app.DemoCache;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.EditTribe.EditTribeNetRequestBean;
import core_lib.domainbean_model.GetTribeInfoToUser.GetTribeInfoToUserNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.event_bus.TribeUpdateEvent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class EditTribeInfoActivity extends SimpleBaseActivity {

    /**
     * Request code that SimpleRequestCodeMaker derives for this activity with index 0.
     * checkPermissions passes it to requestPermissions.
     */
    private final int RequestCodeForPermissions = SimpleRequestCodeMaker.requestCodeMaker(this, 0);

    /**
     * Read from the launch intent in onCreate and sent with both the detail request and the edit
     * request.
     */
    private String tribeId;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tribe_icon_imageView)
    ImageView tribeIconImageView;
    @BindView(R.id.add_tribe_icon_textView)
    TextView addTribeIconTextView;
    @BindView(R.id.tribe_background_imageView)
    ImageView tribeBackgroundImageView;
    @BindView(R.id.add_tribe_background_textView)
    TextView addTribeBackgroundTextView;
    @BindView(R.id.name_editText)
    EditText nameEditText;
    @BindView(R.id.description_editText)
    EditText descriptionEditText;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.complete_button)
    TextView completeButton;
    @BindView(R.id.add_tribe_icon_button)
    ImageView addTribeIconButton;
    @BindView(R.id.add_tribe_background_button)
    ImageView addTribeBackgroundButton;


    /**
     * Icon URL as this screen knows it: first the loaded tribe's image, then the result of each
     * successful upload. The edit request sends this value, so a picked icon is saved only after
     * its upload has succeeded.
     */
    private String tribeImageUrl = "";
    /**
     * Plays the same role for the background image and is sent as the edit request's background
     * URL.
     */
    private String tribeBgImageUrl = "";



    /**
     * Rejects a null context or a null or empty id, so every intent built here carries a non-empty
     * id under the enum key that onCreate reads.
     */
    public static Intent newIntent(Context context, String tribeId) throws SimpleIllegalArgumentException {
        if (context == null || TextUtils.isEmpty(tribeId)) {
            throw new SimpleIllegalArgumentException("入参 context | tribeId 为空.");
        }
        Intent intent = new Intent(context, EditTribeInfoActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TribeId.name(), tribeId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tribe_info);
        // The @BindView fields stay null until this bind runs, so every listener setup below must
        // come after it.
        ButterKnife.bind(this);
        tribeId = getIntent().getStringExtra(IntentExtraKeyEnum.TribeId.name());


        // Calls the overridden finish, which also cancels any pending requests.
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        tribeIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllSoftKeyboard();
                // On API 23 and higher, when the camera permission is missing, checkPermissions
                // opens the system prompt and returns false, so this tap opens no picker and the
                // user has to tap again.
                if (checkPermissions()) {

                    ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTribeIcon, EditTribeInfoActivity.this, new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                        @Override
                        public void onChoosedComplete(Bitmap bitmap) {
                            // Shows the picked bitmap right away as a local preview,
                            // center-cropped with corner radius 5, the same options bindDataSource
                            // uses for the icon.
                            RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(DemoCache.getContext(), 5));

                            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);

                            Glide.with(DemoCache.getContext()).load(bd).apply(options).into(tribeIconImageView);

                            // Hides the add-icon button because an image is now shown.
                            addTribeIconButton.setVisibility(View.GONE);
                        }

                        @Override
                        public void onUploadSuccess(UploadFileInfoFromServer uploadFileInfoFromServer) {
                            // This is the only point where a new icon enters what requestEditTribe
                            // sends.
                            tribeImageUrl = uploadFileInfoFromServer.getFileUrl();
                        }

                        @Override
                        public void onUploadBegin() {

                        }

                        @Override
                        public void onUploadEnd() {

                        }

                        @Override
                        public void onUploadFailure(ErrorBean errorBean) {
                            // Shows the error and reverts the preview to the last stored URL. The
                            // add button reappears when that URL is empty, for example for a tribe
                            // that had no icon before the failed upload.
                            Toast.makeText(EditTribeInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                            RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(DemoCache.getContext(), 5));
                            Glide.with(DemoCache.getContext()).load(tribeImageUrl).apply(options).into(tribeIconImageView);
                            addTribeIconButton.setVisibility(TextUtils.isEmpty(tribeImageUrl) ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onUploadProgress(float v) {

                        }
                    });
                }
            }
        });


        tribeBackgroundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAllSoftKeyboard();
                // Uses the same picker flow as the icon but the background scene, and this path
                // makes no permission check first.
                ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTribeBackgroundIcon, EditTribeInfoActivity.this, new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                    @Override
                    public void onChoosedComplete(Bitmap bitmap) {
                        // The background uses corner radius 10 with no center crop, the same as
                        // the bgOptions in bindDataSource.
                        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(DemoCache.getContext(), 10));

                        BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);

                        Glide.with(DemoCache.getContext()).load(bd).apply(options).into(tribeBackgroundImageView);
                        // INVISIBLE keeps the button's layout space, unlike the GONE used for the
                        // icon button.
                        addTribeBackgroundButton.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onUploadSuccess(UploadFileInfoFromServer uploadFileInfoFromServer) {
                        // As with the icon, the background URL sent on save changes only when an
                        // upload succeeds.
                        tribeBgImageUrl = uploadFileInfoFromServer.getFileUrl();
                    }

                    @Override
                    public void onUploadBegin() {

                    }

                    @Override
                    public void onUploadEnd() {

                    }

                    @Override
                    public void onUploadFailure(ErrorBean errorBean) {
                        Toast.makeText(EditTribeInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(DemoCache.getContext(), 10));
                        // Reverts the preview to the last stored background URL after showing the
                        // error.
                        Glide.with(DemoCache.getContext()).load(tribeBgImageUrl).apply(options).into(tribeBackgroundImageView);
                    }

                    @Override
                    public void onUploadProgress(float v) {

                    }
                });

            }
        });



        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name that is empty after trimming gets a toast. Any other name triggers
                // requestEditTribe, which sends nothing while an earlier edit request is still
                // running.
                if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
                    Toast.makeText(EditTribeInfoActivity.this, "站子名称不能为空哦~ ~ ", Toast.LENGTH_SHORT).show();
                } else {
                    requestEditTribe();
                }
            }
        });


        // The input filter runs on each edit before the watcher below sees the text.
        nameEditText.setFilters(new InputFilter[]{new TrimAllEnterAndSpaceFilters()});
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // OtherTools cuts the name down to a limit of 12. The cursor is then moved to the
                // end of the remaining text.
                OtherTools.trimOutOfValidString(s, 12);
                nameEditText.setSelection(nameEditText.getText().toString().length());
            }
        });


        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same trim-then-move-cursor step for the description, with a limit of
                // 1024.
                OtherTools.trimOutOfValidString(s, 1024);
                descriptionEditText.setSelection(descriptionEditText.getText().toString().length());
            }
        });


        // Runs last, after every view and listener is ready, because a successful response writes
        // into those views.
        requestTribeInfoToUser();
    }



    private void closeAllSoftKeyboard() {
        // Hides the soft keyboard for both text fields, whichever one has focus.
        SimpleSoftKeyboardTools.closeSoftKeyboard(this, descriptionEditText);
        SimpleSoftKeyboardTools.closeSoftKeyboard(this, nameEditText);
    }

    private void bindDataSource(Tribe tribe) {
        // Both URL fields are taken from the tribe first, so saving without new uploads sends back
        // the images the tribe already has.
        tribeImageUrl = tribe.getImg();
        tribeBgImageUrl = tribe.getBgImg();
        // An add button shows only for an image whose URL is empty. For example, a tribe with an
        // icon but no background shows just the background add button.
        addTribeIconButton.setVisibility(TextUtils.isEmpty(tribeImageUrl) ? View.VISIBLE : View.GONE);
        addTribeBackgroundButton.setVisibility(TextUtils.isEmpty(tribeBgImageUrl) ? View.VISIBLE : View.GONE);
        RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform(DemoCache.getContext(), 5));
        RequestOptions bgOptions = new RequestOptions().transform(new GlideRoundTransform(DemoCache.getContext(), 10));

        Glide.with(EditTribeInfoActivity.this).load(tribe.getImg()).apply(options).into(tribeIconImageView);
        Glide.with(EditTribeInfoActivity.this).load(tribe.getBgImg()).apply(bgOptions).into(tribeBackgroundImageView);
        nameEditText.setText(tribe.getTribeName());
        // setText has already passed through the watcher's trim. The cursor goes to the end only
        // when there is text.
        if (!TextUtils.isEmpty(nameEditText.getText())) {
            nameEditText.setSelection(nameEditText.getText().toString().length());
        }
        descriptionEditText.setText(tribe.getTribeDesc());
        if (!TextUtils.isEmpty(descriptionEditText.getText())) {
            descriptionEditText.setSelection(descriptionEditText.getText().toString().length());
        }
    }



    //region -------------------------------------------1 - 请求编辑站子-------------------------------------------
    private INetRequestHandle netRequestHandleForEditTribe = new NetRequestHandleNilObject();
    /**
     * Sends the trimmed name and description with both stored URLs. A new request is made only
     * while the stored handle reports idle, so taps while one is in flight send nothing.
     */
    private void requestEditTribe() {
        if (netRequestHandleForEditTribe.isIdle()) {
            EditTribeNetRequestBean editTribeNetRequestBean = new EditTribeNetRequestBean(tribeId, nameEditText.getText().toString().trim(), tribeImageUrl,
                    tribeBgImageUrl, descriptionEditText.getText().toString().trim());
            netRequestHandleForEditTribe = AppNetworkEngineSingleton.getInstance.requestDomainBean(editTribeNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
                @Override
                public void onSuccess(Tribe tribe) {
                    Toast.makeText(EditTribeInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(ErrorBean errorBean) {
                    Toast.makeText(EditTribeInfoActivity.this, errorBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe tribe, ErrorBean errorBean) {
                    // Only on SUCCESS is the returned tribe posted on the default EventBus and the
                    // screen closed. On failure the user stays with the edits and has seen the
                    // toast from onFailure.
                    if (netRequestResultEnum == NetRequestResultEnum.SUCCESS) {
                        EventBus.getDefault().post(new TribeUpdateEvent(tribe));
                        finish();
                    }
                }
            });
        }
    }
    //endregion -------------------------------------------1 - 请求编辑站子-------------------------------------------


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its request code, is passed to ChangeIconManage.
        ChangeIconManage.getInstance.onActivityResult(requestCode, resultCode, data);
    }


    //生命周期
    //region

    @Override
    public void finish() {
        super.finish();
        // Leaving the screen cancels pending edit and info requests, so their callbacks do not run
        // against a finished activity.
        netRequestHandleForEditTribe.cancel();
        netRequestHandleForTribeToUser.cancel();
    }

    //endregion


    //权限相关
    //region

    private boolean checkPermissions() {
        // Runtime checks apply only from API 23 (M). On lower levels the method returns true at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果没有申请过指定的权限，则去申请权限
            //可以同时请求多个权限
            //Set 无序 不可重复
            //1.整理所有的需要申请的权限的列表 All List
            Set<String> needAppPermissionNameList = new HashSet<>();
            // The needed set comes from myAppPermissions, which holds only CAMERA.
            needAppPermissionNameList.addAll(myAppPermissions());
            //2.使用SDK根据需要申请的权限,得到要请求的权限列表 Permission List
            Set<String> permissionList = new HashSet<>();
            Iterator<String> iterator = needAppPermissionNameList.iterator();
            while (iterator.hasNext()) {
                String needAppPermissionName = iterator.next();
                // Collects each needed permission that has not yet been granted.
                if (checkSelfPermission(needAppPermissionName) != PackageManager.PERMISSION_GRANTED) {
                    //说明权限没有拿到
                    permissionList.add(needAppPermissionName);
                }
            }

            //3.列表数量 > 0 则调用系统请求框
            if (permissionList.size() > 0) {
                String strs[] = new String[permissionList.size()];
                String permissions[] = permissionList.toArray(strs);
                // Requests all missing permissions in one system dialog and returns false, so the
                // caller does not go on with this tap.
                requestPermissions(permissions, RequestCodeForPermissions);
                return false;
            }


        }
        return true;
    }


    //1-整理出当前App需要的权限
    private Set<String> myAppPermissions() {
        // Only the camera permission is required.
        Set<String> needAppPermissionNameList = new HashSet<>();
        needAppPermissionNameList.add(Manifest.permission.CAMERA);
        return needAppPermissionNameList;
    }
    //endregion


    //region -------------------------------------------1 - 请求详情-------------------------------------------
    private INetRequestHandle netRequestHandleForTribeToUser = new NetRequestHandleNilObject();

    private void requestTribeInfoToUser() {
        // Fetches the tribe's details once during onCreate. Success fills the screen through
        // bindDataSource, while failure and end do nothing, so the fields and URLs keep their
        // empty defaults.
        if (netRequestHandleForTribeToUser.isIdle()) {
            GetTribeInfoToUserNetRequestBean userNetRequestBean = new GetTribeInfoToUserNetRequestBean(tribeId);
            netRequestHandleForTribeToUser = AppNetworkEngineSingleton.getInstance.requestDomainBean(userNetRequestBean, new IRespondBeanAsyncResponseListener<Tribe>() {
                @Override
                public void onSuccess(Tribe tribe) {
                    bindDataSource(tribe);
                }

                @Override
                public void onFailure(ErrorBean errorBean) {

                }

                @Override
                public void onEnd(NetRequestResultEnum netRequestResultEnum, Tribe tribe, ErrorBean errorBean) {

                }
            });
        }
    }
    //endregion -------------------------------------------1 - 请求详情-------------------------------------------


    private enum IntentExtraKeyEnum {
        /**
         * The only intent extra key; its name(), "TribeId", is the key both written and read.
         */
        TribeId,
    }
}
