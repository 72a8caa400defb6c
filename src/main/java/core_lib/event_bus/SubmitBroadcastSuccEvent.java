/*
 * Event carrying a broadcast type and a title set in the constructor; the fields are not final but
 * have no setters, so they keep their constructed values.
 */
package core_lib.event_bus;

import core_lib.global_data_cache.GlobalConstant;

public class SubmitBroadcastSuccEvent {

    private GlobalConstant.BroadcastTypeEnum broadcastTypeEnum;

    private String title;

    public SubmitBroadcastSuccEvent(GlobalConstant.BroadcastTypeEnum broadcastTypeEnum, String title) {
        this.broadcastTypeEnum = broadcastTypeEnum;
        this.title = title;
    }

    public GlobalConstant.BroadcastTypeEnum getBroadcastTypeEnum() {
        return broadcastTypeEnum;
    }

    public String getTitle() {
        return title;
    }
}
