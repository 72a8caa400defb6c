/*
 * Immutable event wrapping one Tribe, fixed at construction and returned by getTribe.
 */
package core_lib.event_bus;

import core_lib.domainbean_model.TribeList.Tribe;

/**
 * Tribe信息更新事件
 */
public class TribeUpdateEvent {
    private final Tribe tribe;
    public TribeUpdateEvent(Tribe tribe) {
        this.tribe = tribe;
    }

    public Tribe getTribe() {
        return tribe;
    }
}
