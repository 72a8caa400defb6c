/*
 * Reset-password reply whose only data is the userInfo inherited from HasLatestUserInfo, which
 * toString prints.
 */
package core_lib.domainbean_model.ResetPassword;

import core_lib.domainbean_model.HasLatestUserInfo;

public final class ResetPasswordNetRespondBean extends HasLatestUserInfo {
    @Override
    public String toString() {
        return "ResetPasswordNetRespondBean{" +
                "userInfo=" + userInfo +
                '}';
    }
}
