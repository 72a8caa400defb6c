package com.netease.nim.app.session.action;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

/**
 * An input action of a team chat that opens a screen of the tribe the team belongs to.
 */
abstract class TribeAction extends BaseAction {

    TribeAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    /**
     * "TribeID" of the team's server extension, as TeamMessageBigFragment reads it; null when the
     * team or the key is unknown.
     */
    protected String getTribeId() {
        Team team = NimUIKit.getTeamProvider().getTeamById(getAccount());
        if (team == null || TextUtils.isEmpty(team.getExtServer())) {
            return null;
        }
        Map map = new Gson().fromJson(team.getExtServer(), HashMap.class);
        return (String) map.get("TribeID");
    }
}
