/*
 * Immutable event pairing a BroadcastModel with the kind of change, a
 * GlobalConstant.DataChangeTypeEnum value; both are fixed at construction and are not
 * null-checked.
 */
package core_lib.event_bus;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.global_data_cache.GlobalConstant;

public class BroadcastModelChangeEvent {
    private final GlobalConstant.DataChangeTypeEnum dataChangeTypeEnum;
    private final BroadcastModel broadcastModel;
    public BroadcastModelChangeEvent(GlobalConstant.DataChangeTypeEnum dataChangeTypeEnum, BroadcastModel broadcastModel) {
        this.dataChangeTypeEnum = dataChangeTypeEnum;
        this.broadcastModel = broadcastModel;
    }

    public GlobalConstant.DataChangeTypeEnum getDataChangeTypeEnum() {
        return dataChangeTypeEnum;
    }

    public BroadcastModel getBroadcastModel() {
        return broadcastModel;
    }
}
