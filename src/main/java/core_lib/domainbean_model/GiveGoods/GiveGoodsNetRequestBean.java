/*
 * Holds the fixed input for the give-guard call: tribe ID, tribe name and guard type. These are
 * set once in the constructor and read by the give-goods helper when it builds the parameters.
 */
package core_lib.domainbean_model.GiveGoods;

import core_lib.global_data_cache.GlobalConstant;

public class GiveGoodsNetRequestBean {
    private final String tribeId;
    private final String tribeName;
    private final GlobalConstant.GiveGuardNumberTypeEnum giveGuardType;

    /**
     *
     * @param tribeId 部落id
     * @param giveGuardType 赠送守护的类型
     */

    public GiveGoodsNetRequestBean(String tribeId,String tribeName, GlobalConstant.GiveGuardNumberTypeEnum giveGuardType) {
        this.tribeId = tribeId;
        this.tribeName = tribeName;
        this.giveGuardType = giveGuardType;
    }

    public String getTribeId() {
        return tribeId;
    }

    public String getTribeName() {
        return tribeName;
    }

    public GlobalConstant.GiveGuardNumberTypeEnum getGiveGuardType() {
        return giveGuardType;
    }

    /**
     * toString shows the tribe ID and the guard type, labelled guardValue, and leaves out the
     * tribe name.
     */
    @Override
    public String toString() {
        return "GiveGoodsNetRequestBean{" +
                "tribeId='" + tribeId + '\'' +
                ", guardValue=" + giveGuardType +
                '}';
    }
}
