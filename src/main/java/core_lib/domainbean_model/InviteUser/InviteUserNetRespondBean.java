/*
 * Response type for the invite call; it has no fields.
 */
package core_lib.domainbean_model.InviteUser;

public class InviteUserNetRespondBean {
}
