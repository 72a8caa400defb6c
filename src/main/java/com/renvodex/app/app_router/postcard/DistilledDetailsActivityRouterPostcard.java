/*
 * Carries a distilled post id, a tribe id and a broadcast type to the distilled post detail screen
 * and reads them back. The two ids travel as string extras and the type as a Serializable extra,
 * each keyed by the name of a private enum constant that both the builder methods and getArguments
 * use.
 */
package com.renvodex.app.app_router.postcard;

import android.content.Intent;

import com.renvodex.app.ElitePosts.DistilledPostsDetailActivity;

import core_lib.app_router.RouterPostcard;
import core_lib.global_data_cache.GlobalConstant;
import core_lib.toolutils.ToolsForThisProject;

public class DistilledDetailsActivityRouterPostcard extends RouterPostcard {

    public DistilledDetailsActivityRouterPostcard() {
        super(DistilledPostsDetailActivity.class);
    }

    public DistilledDetailsActivityRouterPostcard withId(String distilledId) {
        withString(IntentExtraKeyEnum.DistilledID.name(), distilledId);
        return this;
    }

    public DistilledDetailsActivityRouterPostcard withTribeID(String tribeID) {
        withString(IntentExtraKeyEnum.TribeID.name(), tribeID);
        return this;
    }

    /**
     * The enum is stored as a Serializable extra rather than a string, which is why getArguments
     * reads it with getSerializableExtra and a cast.
     */
    public DistilledDetailsActivityRouterPostcard withType(GlobalConstant.BroadcastTypeEnum broadcastType) {
        withSerializable(IntentExtraKeyEnum.BroadcastType.name(), broadcastType);
        return this;
    }

    public static class Arguments {
        private String distilledID;
        private String tribeID;
        /**
         * No defaults: with a null Intent all three fields stay null.
         */
        private GlobalConstant.BroadcastTypeEnum broadcastTypeEnum;
        public String getDistilledID() {
            return distilledID;
        }

        public String getTribeID() {
            return tribeID;
        }

        public GlobalConstant.BroadcastTypeEnum getBroadcastTypeEnum() {
            return broadcastTypeEnum;
        }
    }

    public static Arguments getArguments(Intent intent) {
        if (intent == null) {
            return new Arguments();
        }
        final Arguments arguments = new Arguments();
        arguments.distilledID = ToolsForThisProject.getStringExtraFromIntentNotNull(intent, IntentExtraKeyEnum.DistilledID.name());
        arguments.tribeID = ToolsForThisProject.getStringExtraFromIntentNotNull(intent, IntentExtraKeyEnum.TribeID.name());
        // getSerializableExtra returns null when no type was set, so this field can be null even
        // for a non-null Intent; a stored value of another Serializable class would make the cast
        // throw ClassCastException.
        arguments.broadcastTypeEnum = (GlobalConstant.BroadcastTypeEnum) intent.getSerializableExtra(IntentExtraKeyEnum.BroadcastType.name());
        return arguments;
    }

    /**
     * These names are the extra keys; DistilledID and TribeID are read as strings, BroadcastType
     * as a Serializable.
     */
    private enum IntentExtraKeyEnum {
        DistilledID,
        TribeID,
        BroadcastType,
    }
}
