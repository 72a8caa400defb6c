/*
 * Empty response type that the team mute helper names as its result class.
 */
package core_lib.domainbean_model.MuteAllTeamMember;

public class MuteAllTeamMemberNetRespondBean {
}
