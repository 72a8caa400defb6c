/*
 * Empty response type that only fills the helper's second type argument.
 */
package core_lib.domainbean_model.AddUserToTeam;

public class AddUserToTeamNetRespondBean {
}
