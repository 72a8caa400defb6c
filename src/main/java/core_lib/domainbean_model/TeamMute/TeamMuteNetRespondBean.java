/*
 * Empty response type for the team mute call; no payload is read from the reply.
 */
package core_lib.domainbean_model.TeamMute;

public class TeamMuteNetRespondBean
{
    //该接口无需接收数据
}
