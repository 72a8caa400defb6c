/*
 * Declares no fields, so the remove-member reply is not mapped to any data.
 */
package core_lib.domainbean_model.TeamRemoveMembers;

public class TeamRemoveMembersNetRespondBean
{
}
