/*
 * Top-list response with two description texts and two top-three lists, one of guard models and
 * one of sign-in models.
 */
package core_lib.domainbean_model.BigGuardTopList;

import core_lib.domainbean_model.GetGuardList.GuardListModel;
import core_lib.domainbean_model.SignInRankList.SignInListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 部落大人榜
 */
public class BigGuardTopListNetRespondBean {
    private String desc;//描述
    private String desc1;//描述
    //部落守护 top3 模型
    private List<GuardListModel> tribeTotalTop3 = new ArrayList<>();
    //部落签到 top3 模型
    private List<SignInListModel> signinTop3 = new ArrayList<>();

    public String getDesc() {
        return desc;
    }

    public String getDesc1() {
        return desc1;
    }

    /**
     * If the field was set to null, it is replaced by an empty list that stays in the bean, so
     * callers can iterate without a null check. getSigninTop3 does the same.
     */
    public List<GuardListModel> getTribeTotalTop3() {
        if (tribeTotalTop3 == null) {
            tribeTotalTop3 = new ArrayList<>();
        }
        return tribeTotalTop3;
    }

    public List<SignInListModel> getSigninTop3() {
        if (signinTop3 == null) {
            signinTop3 = new ArrayList<>();
        }
        return signinTop3;
    }
}
