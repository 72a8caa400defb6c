/*
 * Holds what a like or unlike call needs: the target id, its type and the operation, fixed at
 * construction, plus a tribe id set afterwards. UpVoteDomainBeanHelper reads the operation to
 * choose the endpoint and sends the two ids; objectType is carried but not read there.
 */
package core_lib.domainbean_model.UpVote;

import core_lib.global_data_cache.GlobalConstant;

/**
 * 点赞、取消赞请求参数
 */
public class UpVoteNetRequestBean {
    /**
     * 被赞目标ID
     */
    private final String objectId;
    /**
     * 被赞目标类型
     */
    private final GlobalConstant.UpVoteTargetTypeEnum objectType;
    /**
     * 赞或取消赞
     */
    private final GlobalConstant.OperationTypeEnum operationType;

    /**
     * 所属部落id
     */
    private String tribeId;

    public String getTribeId() {
        return tribeId;
    }

    /**
     * Must be called with a non-empty value before the helper builds parameters, or that step
     * throws.
     */
    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    public UpVoteNetRequestBean(String objectId, GlobalConstant.UpVoteTargetTypeEnum objectType, GlobalConstant.OperationTypeEnum operationType) {
        this.objectId = objectId;
        this.objectType = objectType;
        this.operationType = operationType;
    }

    public String getObjectId() {
        return objectId;
    }

    public GlobalConstant.UpVoteTargetTypeEnum getObjectType() {
        return objectType;
    }

    public GlobalConstant.OperationTypeEnum getOperationType() {
        return operationType;
    }

    @Override
    public String toString() {
        return "CommunityPostUpvoteNetRequestBean{" +
                "objectId='" + objectId + '\'' +
                ", objectType=" + objectType +
                ", operationType=" + operationType +
                '}';
    }
}
