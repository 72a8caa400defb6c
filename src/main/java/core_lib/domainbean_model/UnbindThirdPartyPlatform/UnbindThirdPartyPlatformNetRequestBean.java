/*
 * Carries the uid and the platform enum for an unbind request. Neither is checked here, but the
 * domain bean helper rejects an empty uid or a null platform.
 */
package core_lib.domainbean_model.UnbindThirdPartyPlatform;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UnbindThirdPartyPlatformNetRequestBean {

    private String uid;
    private SHARE_MEDIA comeFrom;

    public UnbindThirdPartyPlatformNetRequestBean(String uid, SHARE_MEDIA comeFrom) {
        this.uid = uid;
        this.comeFrom = comeFrom;
    }

    public String getUid() {
        return uid;
    }

    public SHARE_MEDIA getComeFrom() {
        return comeFrom;
    }

    @Override
    public String toString() {
        return "UnbindThirdPartyPlatformNetRequestBean{" +
                "uid='" + uid + '\'' +
                ", comeFrom=" + comeFrom +
                '}';
    }
}
