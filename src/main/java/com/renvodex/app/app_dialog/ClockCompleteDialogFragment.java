/*
 * Shows a dialog where the user completes a punch with optional text, optional images picked
 * through LocalImagePickerHorizontal, and a complete button. newIntent checks the tribe, broadcast
 * and punch ids and packs them into the arguments, and onCreate reads them back. onCreateView
 * inflates and binds the views, and onViewCreated wires the listeners. Every text or image change
 * calls checkSubmitButtonEnabled, which enables the complete button only when there is enough text
 * or at least one image. A click then sends the content through
 * SubmitRichMediaContentManageSingletonEx, and the response listener shows progress and closes the
 * dialog when the request ends.
 */
package com.renvodex.app.app_dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.local_photo_query.LocalPhoto;
import cn.dranovel.other.utils.OtherTools;
import cn.dranovel.other.utils.SimpleFastDoubleClick;
import cn.dranovel.simple_network_engine.core.domain_and_net.domainbean.NetRequestResultEnum;
import cn.dranovel.simple_network_engine.other.ErrorBean;

import com.renvodex.app.R;
import com.renvodex.app.posts.local_image_picker.controls.LocalImagePickerHorizontal;
import com.renvodex.app.posts.submit_rich_media.SubmitRichMediaContentManageSingletonEx;
import com.renvodex.app.tools.SimpleProgressDialogTools;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

import core_lib.domainbean_model.SubmitClockContentSuccess.SubmitClockContentSuccessNetRespondBean;

import java.util.ArrayList;

/**
 * 打卡完成页.
 */
public class ClockCompleteDialogFragment extends SimpleDialogFragment {
    /**
     * Kept from onCreateView so that onDestroyView can clear the bound view fields.
     */
    private Unbinder unbinder;

    /**
     * The constant names serve as argument keys, so renaming a constant changes the key written by
     * newIntent and the key read by onCreate together.
     */
    private enum IntentExtraKeyEnum {
        TribeId,
        BroadcastId,
        PunchId,
    }

    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.clear_btn)
    ImageView clearBtn;
    @BindView(R.id.content_textView)
    EditText contentTextView;
    @BindView(R.id.local_image_picker)
    LocalImagePickerHorizontal localImagePicker;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.complete_button)
    TextView completeButton;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    private String tribeId;
    private String broadcastId;
    private String punchId;

    /**
     * Each id must be non-empty or IllegalArgumentException is thrown before any fragment is made;
     * for example, punchId "" fails the third check. The ids go into the arguments Bundle rather
     * than into fields so that they are available again when the system recreates the fragment.
     */
    public static ClockCompleteDialogFragment newIntent(String tribeId, String broadcastId, String punchId) throws Exception {
        if (TextUtils.isEmpty(tribeId))
            throw new IllegalArgumentException("入参 tribe 为空.");
        if (TextUtils.isEmpty(broadcastId))
            throw new IllegalArgumentException("入参 broadcastId 为空.");
        if (TextUtils.isEmpty(punchId))
            throw new IllegalArgumentException("入参 punchId 为空.");

        ClockCompleteDialogFragment instance = new ClockCompleteDialogFragment();
        Bundle args = new Bundle();
        args.putString(IntentExtraKeyEnum.TribeId.name(), tribeId);
        args.putString(IntentExtraKeyEnum.BroadcastId.name(), broadcastId);
        args.putString(IntentExtraKeyEnum.PunchId.name(), punchId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the fragment must come from newIntent, because the arguments Bundle is
        // read here without a null check.
        this.tribeId = this.getArguments().getString(IntentExtraKeyEnum.TribeId.name());
        this.broadcastId = this.getArguments().getString(IntentExtraKeyEnum.BroadcastId.name());
        this.punchId = this.getArguments().getString(IntentExtraKeyEnum.PunchId.name());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_clock_complete, container, false);
        // Fields annotated with BindView are usable only between this bind and the unbind in
        // onDestroyView.
        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The picker is handed this fragment, and the activity results that reach onActivityResult
        // below are forwarded to it.
        localImagePicker.setFragment(this);

        contentTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Applies the 140 limit to the editable itself, which is why the cursor has to be
                // repositioned next.
                OtherTools.trimOutOfValidString(editable, 140);
                contentTextView.setSelection(contentTextView.getText().toString().length()); // 将光标放在文字最后

                // The check runs again after every edit, so deleting text below the threshold
                // disables the button again unless images are selected.
                checkSubmitButtonEnabled();
            }
        });

        localImagePicker.setOnImagePickerChangeListener(new LocalImagePickerHorizontal.OnImagePickerChangeListener() {
            @Override
            public void onImagePickerChanged(ArrayList<LocalPhoto> selectedPhotos) {
                checkSubmitButtonEnabled();
            }
        });

        // The clear button, the cancel button and a tap on the root layout all just dismiss the
        // dialog without submitting.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClockCompleteDialogFragment.this.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClockCompleteDialogFragment.this.dismiss();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a second tap that arrives within SimpleFastDoubleClick's interval, so
                // one press does not start two submissions.
                if (SimpleFastDoubleClick.isFastDoubleClick()) {
                    return;
                }

                requestSubmitClockSuccess();
            }
        });

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClockCompleteDialogFragment.this.dismiss();
            }
        });

        // An empty listener makes the content area clickable. Taps on it are therefore consumed
        // there instead of reaching a parent such as rootLayout, whose listener dismisses the
        // dialog.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Submits only while the button is enabled, that is, after checkSubmitButtonEnabled accepted
     * the input and before onBegin disabled it. Empty text is replaced by a fixed default message,
     * so an images-only punch still sends a non-empty content string. The selected images and the
     * ids from the arguments are sent along, and progress is reported to
     * submitRichMediaContentAsyncResponseListener.
     */
    private void requestSubmitClockSuccess(){
        if (completeButton.isEnabled()){
            SubmitRichMediaContentManageSingletonEx.getInstance.submitClock(broadcastId, tribeId, TextUtils.isEmpty(contentTextView.getText()) ? "完成了打卡" : contentTextView.getText().toString(),
                    localImagePicker.getSelectedImageList(), punchId, submitRichMediaContentAsyncResponseListener);
        }
    }

    private void checkSubmitButtonEnabled() {
        boolean isContentEnough = false;
        boolean isImagesEnough = false;
        // For example, text with a measured length of 1.5 stays below 2 and leaves isContentEnough
        // false, while 2.0 or more sets it.
        double i = OtherTools.getTextLengthOfChineseIsOneAndEnglishIsHalf(contentTextView.getText());
        if (i >= 2) {
            isContentEnough = true;
        }

        // Either condition alone is enough; for example, empty text with one selected image
        // enables the button.
        if (!localImagePicker.getSelectedImageList().isEmpty() && localImagePicker.getSelectedImageList().size() > 0) {
            isImagesEnough = true;
        }

        completeButton.setEnabled(isContentEnough || isImagesEnough);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the bind in onCreateView, and calling it a second time throws from the
        // binding.
        this.unbinder.unbind();
    }

    /**
     * onBegin shows progress and disables the button so the content cannot be submitted again.
     * onSuccess re-enables the button and shows a toast, and onFailure shows the error message
     * from ErrorBean. onEnd hides the progress dialog and dismisses this dialog whatever
     * netRequestResult says.
     */
    private SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<SubmitClockContentSuccessNetRespondBean> submitRichMediaContentAsyncResponseListener = new SubmitRichMediaContentManageSingletonEx.SubmitRichMediaContentAsyncResponseListener<SubmitClockContentSuccessNetRespondBean>() {
        @Override
        public void onBegin() {
            SimpleProgressDialogTools.show(getActivity());
            completeButton.setEnabled(false);
        }

        @Override
        public void onSuccess(SubmitClockContentSuccessNetRespondBean respondBean) {
            completeButton.setEnabled(true);
            Toast.makeText(getActivity(), "\n 已保存成功 \n", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(ErrorBean errorBean) {
            Toast.makeText(getActivity(), errorBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgressUpdate(float progress) {
        }

        @Override
        public void onEnd(NetRequestResultEnum netRequestResult, SubmitClockContentSuccessNetRespondBean respondBean, ErrorBean errorBean) {
            SimpleProgressDialogTools.dismiss(getActivity());
            dismiss();
        }
    };

    /**
     * Forwards every activity result to the picker without checking requestCode, leaving the
     * picker to recognise its own requests.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        localImagePicker.onActivityResult_2(requestCode, resultCode, data);
    }
}
