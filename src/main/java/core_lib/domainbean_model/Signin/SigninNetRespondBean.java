/*
 * Holds the sign-in reply: streak length, points earned today, the day's ranking, VIP bonus
 * points, activity text and a list of SignReward entries, plus the latest user info inherited from
 * HasLatestUserInfo. Only isSigned has a setter; every other field is read through getters alone.
 */
package core_lib.domainbean_model.Signin;

import core_lib.domainbean_model.HasLatestUserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SigninNetRespondBean extends HasLatestUserInfo {
    //连续签到天数
    private int continuousSigninDays;

    //今天签到获得的积分
    private int todaySigninExp;

    private boolean isSigned;

    /**
     * Defaults to the wall-clock milliseconds at construction, so it records when this object was
     * made unless decoding overwrites it.
     */
    private long time = new Date().getTime();

    //今日签到用户排名
    private int rankingsOfDay;

    //VIP额外增加的积分
    private int vipExtraExp;

    //活动时间
    private String activityTimeStr = "";

    //获奖详情说明
    private String rewardDetails = "";

    private List<SignReward> rewardList;


    public int getContinuousSigninDays() {
        return continuousSigninDays;
    }

    public int getTodaySigninExp() {
        return todaySigninExp;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setIsSigned(boolean isSigned) {
        this.isSigned = isSigned;
    }

    public long getTime() {
        return time;
    }

    public int getRankingsOfDay() {
        return rankingsOfDay;
    }

    public int getVipExtraExp() {
        return vipExtraExp;
    }

    public String getActivityTimeStr() {
        return activityTimeStr;
    }

    public String getRewardDetails() {
        return rewardDetails;
    }

    /**
     * Replaces a null list with an empty ArrayList and keeps it, so callers never get null and
     * items added through the returned list stay on the object.
     */
    public List<SignReward> getRewardList() {
        if (rewardList == null) {
            rewardList = new ArrayList<>();
        }
        return rewardList;
    }

    @Override
    public String toString() {
        return "SigninNetRespondBean{" +
                "continuousSigninDays=" + continuousSigninDays +
                ", todaySigninExp=" + todaySigninExp +
                ", isSigned=" + isSigned +
                ", time=" + time +
                ", userInfo=" + userInfo +
                ", rankingsOfDay=" + rankingsOfDay +
                ", vipExtraExp=" + vipExtraExp +
                ", activityTimeStr='" + activityTimeStr + '\'' +
                ", rewardDetails='" + rewardDetails + '\'' +
                ", rewardList=" + rewardList +
                '}';
    }

}
