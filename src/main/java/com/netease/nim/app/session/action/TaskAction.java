package com.netease.nim.app.session.action;

import android.widget.Toast;

import cn.dranovel.simple_network_engine.other.SimpleIllegalArgumentException;

import com.renvodex.app.R;
import com.renvodex.app.tasks_announcements.BroadcastListActivity;

import core_lib.global_data_cache.GlobalConstant;

/**
 * Opens the tribe's tasks; the one picked is sent into this chat as a card.
 */
public class TaskAction extends TribeAction {

    public TaskAction() {
        super(R.mipmap.icon_add, R.string.input_panel_task);
    }

    @Override
    public void onClick() {
        try {
            getActivity().startActivity(BroadcastListActivity.newIntentWithTribeId(getActivity(), getTribeId(), GlobalConstant.BroadcastTypeEnum.Task, true, getAccount()));
        } catch (SimpleIllegalArgumentException e) {
            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
