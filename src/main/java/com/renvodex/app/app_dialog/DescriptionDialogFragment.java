package com.renvodex.app.app_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.business.chatroom.haifan.SimpleDialogFragment;
import com.renvodex.app.R;

/**
 * 只有一段说明文字的对话框(功能引导, 规则说明), 点任意处关闭. 标题和内容由子类给出.
 */
abstract class DescriptionDialogFragment extends SimpleDialogFragment {

    abstract String title();

    abstract String content();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_description, container, false);
        ((TextView) view.findViewById(R.id.title_textView)).setText(title());
        ((TextView) view.findViewById(R.id.content_textView)).setText(content());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
