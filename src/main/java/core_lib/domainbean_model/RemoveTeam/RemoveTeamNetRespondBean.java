/*
 * Empty reply type, used only as the parse target for team removal.
 */
package core_lib.domainbean_model.RemoveTeam;

public class RemoveTeamNetRespondBean {
}
