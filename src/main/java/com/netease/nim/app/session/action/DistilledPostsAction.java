package com.netease.nim.app.session.action;

import android.widget.Toast;

import com.renvodex.app.R;
import com.renvodex.app.ElitePosts.DistilledPostsListActivity;

/**
 * Opens the tribe's distilled posts; the one picked is sent into this chat as a card.
 */
public class DistilledPostsAction extends TribeAction {

    public DistilledPostsAction() {
        super(R.mipmap.icon_add, R.string.input_panel_distilled);
    }

    @Override
    public void onClick() {
        try {
            // The tribe's name, used only in the list's share texts, is not known here.
            getActivity().startActivity(DistilledPostsListActivity.newIntentWithShare(getActivity(), true, getTribeId(), null, getAccount()));
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
