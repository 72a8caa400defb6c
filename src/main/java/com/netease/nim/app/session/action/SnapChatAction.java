package com.netease.nim.app.session.action;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.renvodex.app.R;
import com.netease.nim.app.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.io.IOException;

/**
 * Lets the user pick a picture and sends it as a burn-after-reading message.
 */
public class SnapChatAction extends BaseAction {

    private static final int REQUEST_CODE_PICK_PICTURE = 1;

    public SnapChatAction() {
        super(R.mipmap.icon_add, R.string.input_panel_snapchat);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, makeRequestCode(REQUEST_CODE_PICK_PICTURE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            File file = PickedFile.copyToCache(getActivity(), data.getData());
            JSONObject picture = new JSONObject();
            picture.put("path", file.getPath());
            picture.put("size", file.length());
            picture.put("name", file.getName());
            sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "阅后即焚", new SnapChatAttachment(picture)));
        } catch (IOException e) {
            Toast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }
}
