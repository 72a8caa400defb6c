/*
 * Carries a broadcast id and a tribe id to the broadcast details screen and reads them back on
 * arrival. The builder methods store each value as a string extra under the name of a private enum
 * constant, and getArguments reads the same names from the received Intent, so sender and receiver
 * share one key set.
 */
package com.renvodex.app.app_router.postcard;

import android.content.Intent;

import com.renvodex.app.tasks_announcements.BroadcastDetailsActivity;

import core_lib.app_router.RouterPostcard;
import core_lib.toolutils.ToolsForThisProject;

public class BroadcastDetailsActivityRouterPostcard extends RouterPostcard {

    public BroadcastDetailsActivityRouterPostcard() {
        super(BroadcastDetailsActivity.class);
    }

    public BroadcastDetailsActivityRouterPostcard withBroadcastId(String broadcastId) {
        withString(IntentExtraKeyEnum.BroadcastId.name(), broadcastId);
        return this;
    }

    public BroadcastDetailsActivityRouterPostcard withTribeID(String tribeID) {
        withString(IntentExtraKeyEnum.TribeID.name(), tribeID);
        return this;
    }

    /**
     * Neither field has a default, so both stay null unless getArguments fills them.
     */
    public static class Arguments {
        private String broadcastId;
        private String tribeID;

        public String getBroadcastId() {
            return broadcastId;
        }

        public String getTribeID() {
            return tribeID;
        }

    }

    public static Arguments getArguments(Intent intent) {
        // A null Intent yields an Arguments whose two fields are null.
        if (intent == null) {
            return new Arguments();
        }
        final Arguments arguments = new Arguments();
        arguments.broadcastId = ToolsForThisProject.getStringExtraFromIntentNotNull(intent, IntentExtraKeyEnum.BroadcastId.name());
        arguments.tribeID = ToolsForThisProject.getStringExtraFromIntentNotNull(intent, IntentExtraKeyEnum.TribeID.name());
        return arguments;
    }

    /**
     * The constant names are the extra keys themselves, e.g. "BroadcastId"; renaming a constant
     * changes the key on both sides.
     */
    private enum IntentExtraKeyEnum {
        BroadcastId,
        TribeID,
    }
}
