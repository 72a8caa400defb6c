/*
 * Empty response type for the tribe profile update; it exposes no data.
 */
package core_lib.domainbean_model.UpdateTritbeUser;

public class UpdateTribeUserNetRespondBean {
}
