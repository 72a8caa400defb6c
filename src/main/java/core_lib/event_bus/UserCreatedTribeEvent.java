/*
 * Immutable event wrapping one Tribe, set at construction and read through getTribe.
 */
package core_lib.event_bus;

import core_lib.domainbean_model.TribeList.Tribe;

/**
 * 用户创建了新的Tribe
 */
public class UserCreatedTribeEvent {
    private final Tribe tribe;

    public UserCreatedTribeEvent(Tribe tribe) {
        this.tribe = tribe;
    }

    public Tribe getTribe() {
        return tribe;
    }
}
