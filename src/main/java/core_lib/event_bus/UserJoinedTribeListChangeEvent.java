/*
 * Immutable event pairing a Tribe with one of the nested change kinds, both fixed at construction.
 */
package core_lib.event_bus;

import core_lib.domainbean_model.TribeList.Tribe;

/**
 * Tribe有变化, 发生的变化包括(用户加入or退出一个Tribe,用户调了CREATE接口)
 */
public class UserJoinedTribeListChangeEvent {

    /**
     * These change kinds belong to tribe lists and are separate from
     * GlobalConstant.DataChangeTypeEnum, so listeners must compare against this enum's constants.
     */
    public enum DataChangeTypeEnum {
        /**
         * 创建了Tribe
         */
        CREATE,
        /**
         * 加入了Tribe
         */
        JOIN,
        /**
         * 自己的Tribe被解散了
         */
        DISMISS,
        /**
         * 自己退出了某个Tribe
         */
        LEAVE,
        /**
         * 信息不完整的Tribe数据被完整的信息数据替换, 完整性发生了变化
         */
        MODIFY,
        /**
         * 点击HOME页加入的TRIBE列表Cell, 选择了一个Tribe
         */
        FindTribeListCellChoose,
    }

    private final DataChangeTypeEnum dataChangeTypeEnum;
    private final Tribe tribe;

    /**
     * Both arguments are stored as given, with no validation.
     */
    public UserJoinedTribeListChangeEvent(DataChangeTypeEnum dataChangeTypeEnum, Tribe tribe) {
        this.dataChangeTypeEnum = dataChangeTypeEnum;
        this.tribe = tribe;
    }

    public DataChangeTypeEnum getDataChangeTypeEnum() {
        return dataChangeTypeEnum;
    }

    public Tribe getTribe() {
        return tribe;
    }
}
