/*
 * Walks one team through its life inside a tribe, as a single ordered scenario against the local
 * server. Alice creates the tribe and then a team that includes Bob, and the team is checked in
 * the tribe's team list and in its member list. Later requests rely on the most recent Net.login
 * to choose the acting user: Bob mutes the team and leaves, then Alice leaves, after which the
 * member list request fails. Each step depends on the state the previous step left behind.
 */
package core_lib.domainbean_model.CreateTeam;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.domainbean_model.ExitTeam.ExitTeamNetRequestBean;
import core_lib.domainbean_model.GetTeamInfo.GetTeamInfoNetRequestBean;
import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRequestBean;
import core_lib.domainbean_model.GetTeamListFromTribe.GetTeamListFromTribeNetRespondBean;
import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRequestBean;
import core_lib.domainbean_model.TeamMemberList.TeamMemberListNetRespondBean;
import core_lib.domainbean_model.TeamMute.TeamMuteNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UserJoinTeamList.TeamModel;
import core_lib.global_data_cache.GlobalConstant.TribeUserTypeEnum;
import core_lib.global_data_cache.GlobalConstant.TribeVerifyTypeEnum;
import testsupport.LocalServerRule;
import testsupport.Net;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TeamServerTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void aTeamOfATribeListsItsMembersKeepsTheirMuteLetsMembersLeaveAndItsOwnerDisbandIt() {
        // Bob logs in first so that he exists as a user. Alice, logged in last, sends the tribe
        // and team creation requests.
        LoginNetRespondBean bob = Net.login("13900000022", "Bob");
        LoginNetRespondBean alice = Net.login("13900000021", "Alice");
        Tribe tribe = Net.ok(new CreateTribeNetRequestBean("Owls", "", "", "", TribeVerifyTypeEnum.Free, new TribeTagType(5, "交友")));
        TeamModel team = Net.ok(new CreateTeamNetRequestBean(bob.getUserID(), "Night owls", "", alice.getUserID(), "Alice", "",
                tribe.getTribeID(), "", "late talk", VerifyTypeEnum.Free, 0));
        // The new team reports duty 1 and a user count of "2", a string, for Alice and Bob.
        assertEquals(1, team.getDuty());
        assertEquals("2", team.getUserCount());
        GetTeamListFromTribeNetRespondBean teams = Net.ok(new GetTeamListFromTribeNetRequestBean(0, tribe.getTribeID(), alice.getUserID()));
        assertEquals(team.getTeamID(), teams.getList().get(1).getTeamID()); // 0: the tribe's own team
        TeamMemberListNetRespondBean members = Net.ok(new TeamMemberListNetRequestBean(0, team.getTeamID()));
        // The owner is listed among the admins with duty Lord, and Bob heads the plain member
        // list.
        assertEquals(TribeUserTypeEnum.Lord, members.getAdminList().get(0).getDuty());
        assertEquals(bob.getUserID(), members.getUserList().get(0).getUserID());

        // Logging Bob in again makes the mute and exit requests his own.
        Net.login("13900000022", "Bob");
        Net.ok(new TeamMuteNetRequestBean(team.getTeamID(), bob.getUserID(), TeamMessageNotifyTypeEnum.Mute));
        // getOpe() reading 1 shows Bob's mute setting was stored.
        assertEquals(1, Net.<TeamModel>ok(new GetTeamInfoNetRequestBean(tribe.getTribeID(), team.getTeamID(), bob.getUserID())).getOpe());
        Net.ok(new ExitTeamNetRequestBean(tribe.getTribeID(), team.getTeamID(), bob.getUserID()));
        // After Bob leaves, one member remains.
        assertEquals(1, Net.<TeamMemberListNetRespondBean>ok(new TeamMemberListNetRequestBean(0, team.getTeamID())).getMemberCount());

        Net.login("13900000021", "Alice");
        Net.ok(new ExitTeamNetRequestBean(tribe.getTribeID(), team.getTeamID(), alice.getUserID()));
        // Once the owner leaves as well, the team's member list request is expected to fail.
        Net.error(new TeamMemberListNetRequestBean(0, team.getTeamID()));
    }
}
