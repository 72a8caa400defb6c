/*
 * Holds seven on/off switches for the kinds of push notice a user gets, and all of them start on.
 * The accessors use shorter names than the fields they read and write. equals and hashCode both
 * use all seven flags in the same order, so two settings with matching flags act as the same map
 * key. clone gives a separate copy, so setter calls on one copy leave the other unchanged.
 */
package core_lib.domainbean_model.UserPushSettings;

import java.io.Serializable;

/**
 * 用户的推送设置
 */
public class PushSettings implements Serializable, Cloneable {

    //通知开关
    private boolean isPushNoticeOpen = true;
    //评论开关
    private boolean isPushCommentOpen = true;
    //回复开关
    private boolean isPushReplyOpen = true;
    //打赏推送开关
    private boolean isPushTipOpen = true;
    //圈圈足迹开关
    private boolean isFootprintPushNoticeOpen = true;
    //圈圈赞通知开关
    private boolean isPushUpvote = true;
    //新粉丝通知开关
    private boolean isPushNewFans = true;

    /**
     * The accessor names drop the Push prefix of the fields. UserPushSettingsDomainBeanHelper maps
     * them back to the field names when it builds request parameters.
     */
    public boolean isNoticeOpen() {
        return isPushNoticeOpen;
    }

    public void setNoticeOpen(boolean pushNoticeOpen) {
        isPushNoticeOpen = pushNoticeOpen;
    }

    public boolean isCommentOpen() {
        return isPushCommentOpen;
    }

    public void setCommentOpen(boolean pushCommentOpen) {
        isPushCommentOpen = pushCommentOpen;
    }

    public boolean isReplyOpen() {
        return isPushReplyOpen;
    }

    public void setReplyOpen(boolean pushReplyOpen) {
        isPushReplyOpen = pushReplyOpen;
    }

    public boolean isTipOpen() {
        return isPushTipOpen;
    }

    public void setTipOpen(boolean pushTipOpen) {
        isPushTipOpen = pushTipOpen;
    }

    public boolean isFootprintOpen() {
        return isFootprintPushNoticeOpen;
    }

    public void setFootprintOpen(boolean footprintPushNoticeOpen) {
        isFootprintPushNoticeOpen = footprintPushNoticeOpen;
    }

    public boolean isUpvoteOpen() {
        return isPushUpvote;
    }

    public void setUpvoteOpen(boolean pushUpvote) {
        isPushUpvote = pushUpvote;
    }

    public boolean isNewFansOpen() {
        return isPushNewFans;
    }

    public void setNewFansOpen(boolean pushNewFans) {
        isPushNewFans = pushNewFans;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison, rather than instanceof, means a subclass instance never equals
        // a plain PushSettings, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        PushSettings that = (PushSettings) o;

        if (isPushNoticeOpen != that.isPushNoticeOpen) return false;
        if (isPushCommentOpen != that.isPushCommentOpen) return false;
        if (isPushReplyOpen != that.isPushReplyOpen) return false;
        if (isPushTipOpen != that.isPushTipOpen) return false;
        if (isFootprintPushNoticeOpen != that.isFootprintPushNoticeOpen) return false;
        if (isPushUpvote != that.isPushUpvote) return false;
        return isPushNewFans == that.isPushNewFans;

    }

    @Override
    public int hashCode() {
        // Each flag adds 0 or 1 to a base-31 polynomial, and the notice flag ends up with the
        // highest power. For example, only isPushNewFans true gives 1, only isPushNoticeOpen true
        // gives 887503681, and all seven true gives 917087137, which still fits in an int.
        int result = (isPushNoticeOpen ? 1 : 0);
        result = 31 * result + (isPushCommentOpen ? 1 : 0);
        result = 31 * result + (isPushReplyOpen ? 1 : 0);
        result = 31 * result + (isPushTipOpen ? 1 : 0);
        result = 31 * result + (isFootprintPushNoticeOpen ? 1 : 0);
        result = 31 * result + (isPushUpvote ? 1 : 0);
        result = 31 * result + (isPushNewFans ? 1 : 0);
        return result;
    }

    /**
     * 深克隆
     */
    @Override
    public PushSettings clone() throws CloneNotSupportedException {
        // Object.clone already copies the seven primitive flags. The assignments below set the
        // same values, so the clone holds no state shared with this object.
        try {
            PushSettings clone = (PushSettings) super.clone();
            clone.isPushNoticeOpen = this.isPushNoticeOpen;
            clone.isPushCommentOpen = this.isPushCommentOpen;
            clone.isPushReplyOpen = this.isPushReplyOpen;
            clone.isPushTipOpen = this.isPushTipOpen;
            clone.isFootprintPushNoticeOpen = this.isFootprintPushNoticeOpen;
            clone.isPushUpvote = this.isPushUpvote;
            clone.isPushNewFans = this.isPushNewFans;
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here. Any failure is
            // rethrown unchecked, so callers never receive the declared checked exception from
            // this path.
            throw new RuntimeException(e);
        }

    }

    @Override
    public String toString() {
        return "PushSettings{" +
                "isPushNoticeOpen=" + isPushNoticeOpen +
                ", isPushCommentOpen=" + isPushCommentOpen +
                ", isPushReplyOpen=" + isPushReplyOpen +
                ", isPushTipOpen=" + isPushTipOpen +
                ", isFootprintPushNoticeOpen=" + isFootprintPushNoticeOpen +
                ", isPushUpvote=" + isPushUpvote +
                ", isPushNewFans=" + isPushNewFans +
                '}';
    }
}
