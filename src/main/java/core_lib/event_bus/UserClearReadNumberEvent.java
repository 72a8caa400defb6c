/*
 * Event carrying one broadcast type; the field is not final but has no setter, so it keeps the
 * value given to the constructor.
 */
package core_lib.event_bus;

import core_lib.global_data_cache.GlobalConstant;

public class UserClearReadNumberEvent {
    private GlobalConstant.BroadcastTypeEnum broadcastTypeEnum;
    public UserClearReadNumberEvent(GlobalConstant.BroadcastTypeEnum broadcastTypeEnum) {
        this.broadcastTypeEnum = broadcastTypeEnum;
    }

    public GlobalConstant.BroadcastTypeEnum getBroadcastTypeEnum() {
        return broadcastTypeEnum;
    }
}
