/*
 * An empty response type; a settings update reply maps to no fields.
 */
package core_lib.domainbean_model.UserPushSettings;

public final class UserPushSettingsNetRespondBean {
}
