/*
 * Covers tribe creation, name checking, search by content and by ID, joining and member removal as
 * one ordered scenario. Each request acts as the user from the most recent Net.login. Alice
 * creates and leads the tribe, and Bob finds it and joins it. Bob's removal request is refused and
 * Alice's succeeds, which checks that only the lord may remove members.
 */
package core_lib.domainbean_model.CreateTribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core_lib.domainbean_model.CheckTribeName.CheckTribeNameNetRequestBean;
import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.SearchTribe.SearchTribeNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.TribeList.TribeListNetRespondBean;
import core_lib.domainbean_model.TribeRemoveMembers.TribeRemoveMembersNetRequestBean;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRequestBean;
import core_lib.domainbean_model.Tribememberlist.TribeMemberListNetRespondBean;
import core_lib.global_data_cache.GlobalConstant.TribeSearchTypeEnum;
import core_lib.global_data_cache.GlobalConstant.TribeUserTypeEnum;
import core_lib.global_data_cache.GlobalConstant.TribeVerifyTypeEnum;
import testsupport.LocalServerRule;
import testsupport.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TribeServerTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    @Test
    public void aTribeCreatedIsFoundBySearchJoinedByAnotherUserAndOnlyItsLordKicks() {
        LoginNetRespondBean alice = Net.login("13900000011", "Alice");
        Tribe created = Net.ok(new CreateTribeNetRequestBean("Moonlight", "", "", "night fans", TribeVerifyTypeEnum.Free, new TribeTagType(2, "影视")));
        // The creator of a tribe gets duty Lord.
        assertEquals(TribeUserTypeEnum.Lord, created.getDuty());
        // The name is now taken, so checking it is expected to fail, with code 0.
        assertEquals(0, Net.error(new CheckTribeNameNetRequestBean("Moonlight")));

        LoginNetRespondBean bob = Net.login("13900000012", "Bob");
        // The partial text "Moon" finds the tribe, which Bob has not joined yet.
        TribeListNetRespondBean found = Net.ok(new SearchTribeNetRequestBean(0, TribeSearchTypeEnum.SearchTypeContent, "Moon"));
        assertEquals(created.getTribeID(), found.getList().get(0).getTribeID());
        assertFalse(found.getList().get(0).isHaveJoin());
        Tribe joined = Net.ok(new JoinTribeNetRequestBean(created.getTribeID(), bob.getUserID()));
        assertTrue(joined.isHaveJoin());
        // A member count of 2 covers Alice and Bob.
        assertEquals(2, joined.getMemberCount());
        // Searching by ID passes the tribe ID as the search text, and the result now shows Bob as
        // joined.
        TribeListNetRespondBean byId = Net.ok(new SearchTribeNetRequestBean(0, TribeSearchTypeEnum.SearchTypeID, created.getTribeID()));
        assertTrue(byId.getList().get(0).isHaveJoin());
        // As Bob, the removal request naming both users is refused with 520001. The same request
        // with the two IDs swapped succeeds once Alice is logged in.
        assertEquals(520001, Net.error(new TribeRemoveMembersNetRequestBean(created.getTribeID(), alice.getUserID(), bob.getUserID())));

        Net.login("13900000011", "Alice");
        TribeMemberListNetRespondBean members = Net.ok(new TribeMemberListNetRequestBean(0, created.getTribeID()));
        assertEquals(alice.getUserID(), members.getAdminList().get(0).getUserID());
        assertEquals(bob.getUserID(), members.getUserList().get(0).getUserID());
        Net.ok(new TribeRemoveMembersNetRequestBean(created.getTribeID(), bob.getUserID(), alice.getUserID()));
        // One member is left after the removal.
        assertEquals(1, Net.<TribeMemberListNetRespondBean>ok(new TribeMemberListNetRequestBean(0, created.getTribeID())).getMemberCount());
    }
}
