/*
 * Empty response type; the exit-team reply maps to no fields.
 */
package core_lib.domainbean_model.ExitTeam;

public class ExitTeamNetRespondBean {
}
