package com.netease.nim.app.session.action;

import android.widget.Toast;

import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.app_face_list.AppFaceListActivity;

/**
 * Opens the tribe's faces; the one picked is sent into this chat.
 */
public class AppFaceAction extends TribeAction {

    public AppFaceAction() {
        super(R.mipmap.icon_add, R.string.input_panel_app_face);
    }

    @Override
    public void onClick() {
        try {
            getActivity().startActivity(AppFaceListActivity.newIntentWithTribeId(getActivity(), getTribeId(), getAccount()));
        } catch (SimpleIllegalArgumentException e) {
            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
