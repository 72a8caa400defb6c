/*
 * An immutable wrapper that hands one PushSettings to the helper; null is accepted here, but the
 * helper's parameters call rejects it.
 */
package core_lib.domainbean_model.UserPushSettings;

public class UserPushSettingsNetRequestBean {
    /**
     * The settings are held by reference, so later setter calls on the same PushSettings change
     * what gets sent.
     */
    private final PushSettings pushSettings;

    public UserPushSettingsNetRequestBean(PushSettings pushSettings) {
        this.pushSettings = pushSettings;
    }

    public PushSettings getPushSettings() {
        return pushSettings;
    }

    @Override
    public String toString() {
        return "UserPushSettingsNetRequestBean{" +
                "pushSettings=" + pushSettings +
                '}';
    }
}
