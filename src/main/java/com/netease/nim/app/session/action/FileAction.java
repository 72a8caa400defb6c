package com.netease.nim.app.session.action;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvodex.app.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.io.IOException;

/**
 * Lets the user pick a file and sends it into this chat.
 */
public class FileAction extends BaseAction {

    private static final int REQUEST_CODE_PICK_FILE = 1;

    public FileAction() {
        super(R.mipmap.icon_add, R.string.input_panel_file);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        getActivity().startActivityForResult(intent, makeRequestCode(REQUEST_CODE_PICK_FILE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICK_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            File file = PickedFile.copyToCache(getActivity(), data.getData());
            sendMessage(MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName()));
        } catch (IOException e) {
            Toast.makeText(getActivity(), "文件读取失败", Toast.LENGTH_SHORT).show();
        }
    }
}
