/*
 * Response type for the join-team call; it has no fields.
 */
package core_lib.domainbean_model.JoinTeam;

public class JoinTeamNetRespondBean {
}
