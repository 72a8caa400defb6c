/*
 * Carries no data: a final, serializable type with no fields or methods.
 */
package core_lib.domainbean_model.SetChatroomAdmin;

import java.io.Serializable;

public final class SetChatroomAdminNetRespondBean implements Serializable {
}
