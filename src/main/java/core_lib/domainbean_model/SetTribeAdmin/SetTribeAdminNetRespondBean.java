/*
 * Empty, serializable response type for the tribe admin setting call; it carries no fields.
 */
package core_lib.domainbean_model.SetTribeAdmin;

import java.io.Serializable;

public final class SetTribeAdminNetRespondBean implements Serializable {
}
