/*
 * Shows a piece of text under a title and, for admins, lets it be edited and returned to the
 * caller. newIntent packs the title, text and admin flag under the enum's names, and onCreate
 * reads them back. onCreate also wires the title bar and picks which of the two views to show.
 * Confirming returns RESULT_OK and carries the new text only when it differs from what came in.
 */
package com.renvodex.app.tribe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.controls.TitleBar;
import com.telvolor.SimpleBaseActivity;

public class EditTextActivity extends SimpleBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.text_textView)
    TextView textTextView;

    //外部传入
    private String textContent = "";
    private String titleText = "";
    private boolean isAdmin;

    /**
     * The constant names serve as the extra keys for both the launch intent and the result.
     * Renaming a constant changes the key that callers must read.
     */
    public enum IntentExtraKeyEnum {
        TextContent, TitleText, IsAdmin
    }

    /**
     * Builds the launch intent; start it for a result to receive the edited text.
     */
    public static Intent newIntent(Context context, String titleText, String content, boolean isAdmin)
            throws SimpleIllegalArgumentException {
        if (context == null && TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException("入参 context || textContent为空");
        }
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra(IntentExtraKeyEnum.TitleText.name(), titleText);
        intent.putExtra(IntentExtraKeyEnum.TextContent.name(), content);
        intent.putExtra(IntentExtraKeyEnum.IsAdmin.name(), isAdmin);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        ButterKnife.bind(this);
        // A missing string extra comes back as null, and a missing IsAdmin defaults to false,
        // which gives the read-only view.
        titleText = getIntent().getStringExtra(IntentExtraKeyEnum.TitleText.name());
        textContent = getIntent().getStringExtra(IntentExtraKeyEnum.TextContent.name());
        isAdmin = getIntent().getBooleanExtra(IntentExtraKeyEnum.IsAdmin.name(),false);
        titleBar.setTitle(titleText);
        titleBar.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the input is trimmed before the comparison. If the original is "abc" and
                // the user leaves "abc  ", the trimmed input equals the original, so no extra is
                // put. The caller then sees RESULT_OK without TextContent, meaning the text is
                // unchanged.
                if (!editText.getText().toString().trim().equals(textContent))
                intent.putExtra(IntentExtraKeyEnum.TextContent.name(), editText.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // The watcher is attached before the field is filled below, so the initial setText also
        // triggers it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Puts the cursor at the end after every change, so the field opens with the
                // cursor after the passed-in text. An edit in the middle also sends the cursor to
                // the end.
                editText.setSelection(editText.getText().toString().length());
            }
        });
        textTextView.setText(textContent);
        editText.setText(textContent);
        // Admins get the editable field and a right button labelled "确定" (confirm). Everyone else
        // gets the plain TextView and an empty right-button label.
        editText.setVisibility(isAdmin?View.VISIBLE:View.GONE);
        textTextView.setVisibility(isAdmin?View.GONE:View.VISIBLE);
        titleBar.setRightButtonText(isAdmin?"确定":"");
    }
}
