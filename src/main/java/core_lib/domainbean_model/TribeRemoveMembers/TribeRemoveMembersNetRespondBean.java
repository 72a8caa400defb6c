/*
 * Reply type for a kick request; it declares no fields.
 */
package core_lib.domainbean_model.TribeRemoveMembers;

public class TribeRemoveMembersNetRespondBean {


}
