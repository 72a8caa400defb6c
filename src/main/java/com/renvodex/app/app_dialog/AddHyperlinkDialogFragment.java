/*
 * Shows a dialog where the user enters a web link and hands a checked link to whoever registered
 * an IAddHyperlinkListener. When the view is created, ButterKnife binds the views, the close and
 * complete buttons get click handlers, and the system clipboard is checked once so that a copied
 * link can prefill the input. Pressing complete tests the text against Patterns.WEB_URL. A match
 * goes to the listener and closes the dialog; anything else shows a toast and leaves the dialog
 * open.
 */
package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dranovel.other.utils.SimpleClipboardHelper;

import com.renvodex.app.R;
import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;

public class AddHyperlinkDialogFragment extends SimpleDialogFragment {

    /**
     * Set through setAddHyperlinkListener rather than arguments, and set back to null in
     * dismiss(), so it may be null when complete is pressed.
     */
    private IAddHyperlinkListener addHyperlinkListener;

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.add_hyperlink_editText)
    EditText addHyperlinkEditText;
    @BindView(R.id.complete_textView)
    TextView completeTextView;
    Unbinder unbinder;

    /**
     * The argument Bundle is empty because the dialog takes no input; the listener has to be
     * supplied separately.
     */
    public static AddHyperlinkDialogFragment newIntent() {
        AddHyperlinkDialogFragment dialogFragment = new AddHyperlinkDialogFragment();
        Bundle arguments = new Bundle();
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialogfragment_add_hyperlink, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddHyperlinkDialogFragment.this.dismiss();
            }
        });

        completeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Patterns.WEB_URL has to match the whole raw text, while the listener receives
                // the text with surrounding whitespace trimmed.
                if (Patterns.WEB_URL.matcher(addHyperlinkEditText.getText().toString()).matches()){
                    if (addHyperlinkListener != null) {
                        addHyperlinkListener.onAddHyperlink(addHyperlinkEditText.getText().toString().trim());
                    }
                    // The listener is called before dismiss() because dismiss() clears the
                    // listener field.
                    dismiss();
                }else {
                    Toast.makeText(getActivity(),"请输入正确的网页链接",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Runs each time the view is created, so reopening the dialog checks the clipboard again.
        checkClipboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so no handler may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }


    public void setAddHyperlinkListener(IAddHyperlinkListener addHyperlinkListener) {
        this.addHyperlinkListener = addHyperlinkListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the reference means a later click cannot deliver a link to a listener from an
        // earlier use.
        addHyperlinkListener = null;
    }

    /**
     * 用于检查系统剪切板内的内容
     *  步骤1：判断系统粘贴板是否有内容
     *  步骤2：获取系统粘贴板中的内容
     *  步骤3：判断获取到的内容是否是我们想要的（step 2）
     *  步骤4：处理（step 3）
     *  步骤5：清空剪切版
     */
    private void checkClipboard(){
        try{
            if (SimpleClipboardHelper.getInstance(getContext()).hasPrimaryClip()){
                String clipText = SimpleClipboardHelper.getInstance(getContext()).getClipText();
                // Empty clip text produces no toast, but the clip is still cleared below.
                if (!TextUtils.isEmpty(clipText)){
                    if (Patterns.WEB_URL.matcher(clipText).matches()){
                        addHyperlinkEditText.setText(clipText);
                        addHyperlinkEditText.setSelection(clipText.length());
                        Toast.makeText(getActivity(),"检测到网页链接",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getActivity(),"请输入正确的网页链接",Toast.LENGTH_SHORT).show();
                    }
                }
                // The clipboard is cleared whenever it held a primary clip, whether or not that
                // clip was a valid link.
                SimpleClipboardHelper.getInstance(getContext()).clearClip();
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any failure while reading or clearing the clipboard is shown to the user as a toast
            // with the exception's message, and the dialog stays usable.
            Toast.makeText(getContext(),e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Implemented by the caller to receive the trimmed link that passed the WEB_URL check.
     */
    public interface IAddHyperlinkListener{
        void onAddHyperlink(String url);
    }
}
