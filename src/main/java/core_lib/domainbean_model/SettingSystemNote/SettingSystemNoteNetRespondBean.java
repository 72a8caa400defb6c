/*
 * Empty response type for the system message setting call, with no fields.
 */
package core_lib.domainbean_model.SettingSystemNote;

public class SettingSystemNoteNetRespondBean {
}
