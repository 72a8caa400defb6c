/*
 * Immutable carrier of one switch for whether system push notifications are open, read by the push
 * helper.
 */
package core_lib.domainbean_model.SettingSystemPush;

public class SettingSystemPushNetRequestBean {

    //是否打开系统通知
   private final boolean isSystemPushOpen;

    public SettingSystemPushNetRequestBean(boolean isSystemPushOpen){
        this.isSystemPushOpen =isSystemPushOpen;
    }

    public boolean isSystemPushOpen() {
        return isSystemPushOpen;
    }
}
