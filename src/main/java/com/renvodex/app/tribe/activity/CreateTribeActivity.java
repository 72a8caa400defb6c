/*
 * Screen for creating a tribe. The user picks and uploads an icon and a background image, enters a
 * name and a description, then taps the title bar's right button. The inputs are checked, the name
 * is sent to the server for a check, and on success a create-tribe request bean is built and
 * handed to TribeTypeSetActivity instead of being sent from here. The right button's enabled state
 * is recomputed after each upload and each text change. Request handles track calls in flight so
 * that repeated taps are skipped, and both handles are cancelled on finish.
 */
package com.renvodex.app.tribe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import cn.dranovel.other.utils.SimpleSoftKeyboardTools;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.IRespondBeanAsyncResponseListener;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.core.domain_and_net.file.UploadFileInfoFromServer;
import cn.dranovel.simple_network_engine.core.net.INetRequestHandle;
import cn.dranovel.simple_network_engine.core.net.NetRequestHandleNilObject;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.app.R;
import com.renvodex.app.aliyun_oss.SimpleAliyunOSSSDK;
import com.renvodex.app.controls.TitleBar;
import com.renvodex.app.tools.ChangeIconManage;
import com.renvodex.app.tools.GlideRoundTransform;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.app.DemoCache;
import com.telvolor.SimpleBaseActivity;

import core_lib.domainbean_model.CheckTribeName.CheckTribeNameNetRequestBean;
import core_lib.domainbean_model.CheckTribeName.CheckTribeNameNetRespondBean;
import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.engine_helper.AppNetworkEngineSingleton;
import core_lib.global_data_cache.GlobalConstant;

public class CreateTribeActivity extends SimpleBaseActivity {

    /**
     * Fields bound by ButterKnife.bind in onCreate; they are null until that call.
     */
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tribe_icon_imageView)
    ImageView tribeIconImageView;

    @BindView(R.id.add_tribe_icon_button)
    ImageView addTribeIconButton;

    @BindView(R.id.add_tribe_icon_textView)
    TextView addTribeIconTextView;

    @BindView(R.id.tribe_background_imageView)
    ImageView tribeBackgroundImageView;

    @BindView(R.id.add_tribe_background_button)
    ImageView addTribeBackgroundButton;

    @BindView(R.id.add_tribe_background_textView)
    TextView addTribeBackgroundTextView;

    @BindView(R.id.name_editText)
    EditText nameEditText;

    @BindView(R.id.description_editText)
    EditText descriptionEditText;


    /**
     * Nothing in this class changes this value, so every request bean built here carries Free.
     */
    private GlobalConstant.TribeVerifyTypeEnum latestTribeType = GlobalConstant.TribeVerifyTypeEnum.Free;
    /**
     * Stays empty until the matching upload succeeds; an empty value keeps the right button
     * disabled and fails the submit check.
     */
    private String tribeIconUrl = "";
    private String tribeBgImageUrl = "";

    /**
     * Null-object handles let isIdle and cancel be called before any request has been made. Each
     * handle is replaced by the one that requestDomainBean returns.
     */
    private INetRequestHandle netRequestHandleForCreateTribe = new NetRequestHandleNilObject();
    private INetRequestHandle netRequestHandleForCheckTribeName = new NetRequestHandleNilObject();


    /**
     * Builds the launch intent; it needs no extras.
     */
    public static Intent newIntent(Context context)
    {
        Intent intent = new Intent(context,CreateTribeActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_tribe);
        // Must run after setContentView so the annotated fields resolve to views in this layout.
        ButterKnife.bind(this);

        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tribeIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both text fields drop the soft keyboard before the picker opens.
                SimpleSoftKeyboardTools.closeSoftKeyboard(CreateTribeActivity.this,descriptionEditText);
                SimpleSoftKeyboardTools.closeSoftKeyboard(CreateTribeActivity.this,nameEditText);
                // ChangeIconManage runs the pick and the upload. Activity results come back
                // through onActivityResult below, which forwards them to it.
                ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTribeIcon, CreateTribeActivity.this, new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                    @Override
                    public void onUploadBegin() {
                    }

                    @Override
                    public void onUploadProgress(float percent) {

                    }

                    @Override
                    public void onUploadEnd() {
                    }

                    @Override
                    public void onUploadSuccess(UploadFileInfoFromServer uploadFileInfoFromServer) {
                        // Only a successful upload sets the URL. An image that was picked but
                        // failed to upload still shows in the view, yet leaves submit blocked.
                        tribeIconUrl = uploadFileInfoFromServer.getFileUrl();
                        checkNextButtonEnabled();
                    }

                    @Override
                    public void onChoosedComplete(Bitmap bitmap) {
                        // Shows the picked bitmap at once, rounded with a value of 8, before the
                        // upload result is known. The add button is then hidden.
                        RequestOptions requestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideRoundTransform(DemoCache.getContext(), 8));

                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        Glide.with(DemoCache.getContext())
                                .load(drawable)
                                .apply(requestOptions)
                                .into(tribeIconImageView);
                        addTribeIconButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onUploadFailure(ErrorBean errorBean) {
                        Toast.makeText(CreateTribeActivity.this,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        tribeBackgroundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSoftKeyboardTools.closeSoftKeyboard(CreateTribeActivity.this,descriptionEditText);
                SimpleSoftKeyboardTools.closeSoftKeyboard(CreateTribeActivity.this,nameEditText);
                ChangeIconManage.getInstance.changeIcon(SimpleAliyunOSSSDK.UpLoadImageScenesEnum.EditTribeBackgroundIcon, CreateTribeActivity.this, new ChangeIconManage.IChangeIconAsyncHttpResponseListener() {
                    @Override
                    public void onUploadBegin() {
                        // Only the background upload shows a progress dialog when it starts;
                        // SimpleProgressDialogTools.finish is called from this activity's finish.
                        SimpleProgressDialogTools.show(DemoCache.getContext());
                    }

                    @Override
                    public void onUploadProgress(float percent) {

                    }

                    @Override
                    public void onUploadEnd() {

                    }

                    @Override
                    public void onUploadSuccess(UploadFileInfoFromServer uploadFileInfoFromServer) {
                        tribeBgImageUrl = uploadFileInfoFromServer.getFileUrl();
                        checkNextButtonEnabled();
                    }

                    @Override
                    public void onChoosedComplete(Bitmap bitmap) {
                        // Same preview flow as the icon, with a rounding of 15 and no disk cache
                        // strategy set.
                        RequestOptions requestOptions = new RequestOptions()
                                .transform(new GlideRoundTransform(DemoCache.getContext(), 15));

                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        Glide.with(DemoCache.getContext())
                                .load(drawable)
                                .apply(requestOptions)
                                .into(tribeBackgroundImageView);
                        addTribeBackgroundButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onUploadFailure(ErrorBean errorBean) {
                        Toast.makeText(CreateTribeActivity.this,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Re-checks all four inputs at tap time with trimmed text. The description is
                // required here even though checkNextButtonEnabled ignores it.
                if(TextUtils.isEmpty(nameEditText.getText().toString().trim())||TextUtils.isEmpty(descriptionEditText.getText().toString().trim())||TextUtils.isEmpty(tribeIconUrl)||TextUtils.isEmpty(tribeBgImageUrl))
                {
                    Toast.makeText(CreateTribeActivity.this,"请信息补充全哦",Toast.LENGTH_SHORT).show();
                }
                else {
                    // The name check runs first; creation continues only from its onEnd callback.
                    requestCheckTribeName();
                }
            }
        });

        // Input filters act on each edit before the text is stored, so afterTextChanged sees text
        // that has already been filtered.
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
                // Cuts the text back to a limit of 12 as OtherTools measures it. The cursor is
                // then moved to the end, since trimming rewrites the Editable.
                OtherTools.trimOutOfValidString(s,12);
                nameEditText.setSelection(nameEditText.getText().toString().length());
                // Re-evaluates the right button on every change, including deletions.
                checkNextButtonEnabled();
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
                // Same handling as the name field, with a limit of 1024.
                OtherTools.trimOutOfValidString(s,1024);
                descriptionEditText.setSelection(descriptionEditText.getText().toString().length());
                checkNextButtonEnabled();
            }
        });

    }

    /**
     * The button is enabled only when both URLs are set and the name measures at least 2 by
     * OtherTools' length count. The description plays no part here; that check happens only on
     * tap.
     */
    private void checkNextButtonEnabled() {
        boolean imageOk = !TextUtils.isEmpty(tribeIconUrl) && !TextUtils.isEmpty(tribeBgImageUrl);
        boolean textOk = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(nameEditText.getText()) >= 2;
        boolean result = imageOk && textOk;

        titleBar.setRightButtonEnabled(result);
    }

    @Override
    public void finish() {
        // Closes the progress dialog first, then cancels any requests still in flight. The title
        // bar's back button also ends up here.
        SimpleProgressDialogTools.finish(this);
        super.finish();
        netRequestHandleForCreateTribe.cancel();
        netRequestHandleForCheckTribeName.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to ChangeIconManage without calling super, so the pick and crop
        // flow it started can finish.
        ChangeIconManage.getInstance.onActivityResult(requestCode,resultCode,data);
    }

    private void requestCheckTribeName() {

        // While a name check is in flight, further taps do nothing, so repeated taps send only one
        // request.
        if(!netRequestHandleForCheckTribeName.isIdle())
        {
            return;
        }


        // The trimmed name is sent; the same trimmed text goes into the create bean later.
        CheckTribeNameNetRequestBean checkTribeNameNetRequestBean = new CheckTribeNameNetRequestBean(nameEditText.getText().toString().trim());


        // 发请求，检查部落名称
        netRequestHandleForCheckTribeName = AppNetworkEngineSingleton.getInstance.requestDomainBean(checkTribeNameNetRequestBean, new IRespondBeanAsyncResponseListener<CheckTribeNameNetRespondBean>() {
            @Override
            public void onBegin() {
                super.onBegin();
            }

            @Override
            public void onSuccess(CheckTribeNameNetRespondBean respondBean) {
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                Toast.makeText(CreateTribeActivity.this,errorBean.getMsg(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEnd(NetRequestResultEnum requestResultEnum, CheckTribeNameNetRespondBean bean, ErrorBean errorBean) {
                // On SUCCESS the fields are read again at this point, so edits made while the
                // check was running are what gets passed on.
                if (requestResultEnum == NetRequestResultEnum.SUCCESS) {


                    // The bean is only built here and handed to the next screen, which receives
                    // the name, both URLs, the trimmed description, the verify type and a null
                    // last argument. This activity stays open underneath.
                    CreateTribeNetRequestBean createTribeNetRequestBean = new CreateTribeNetRequestBean(nameEditText.getText().toString().trim(),tribeIconUrl,tribeBgImageUrl,descriptionEditText.getText().toString().trim(),latestTribeType,null);

                    Intent intent = TribeTypeSetActivity.newIntent(CreateTribeActivity.this,createTribeNetRequestBean);
                    startActivity(intent);


                }
            }
        });

    }
}
