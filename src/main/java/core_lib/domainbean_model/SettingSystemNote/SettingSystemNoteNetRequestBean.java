/*
 * Immutable carrier of a single switch for whether system messages are open, read by the system
 * note helper.
 */
package core_lib.domainbean_model.SettingSystemNote;

public class SettingSystemNoteNetRequestBean {

    //是否打开系统消息
    private final boolean isSystemMessageOpen;

    public SettingSystemNoteNetRequestBean(boolean isSystemMessageOpen) {
        this.isSystemMessageOpen = isSystemMessageOpen;
    }

    public boolean isSystemMessageOpen() {
        return isSystemMessageOpen;
    }
}
