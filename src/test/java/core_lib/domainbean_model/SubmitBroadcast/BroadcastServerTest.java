/*
 * Runs a task broadcast through its life in a tribe as one ordered scenario. Alice creates the
 * tribe and posts a task with a member count of 1. Bob joins the tribe, fails to post the same
 * task, finds it at the top of the newest task list, joins it, clocks in and upvotes it. Carol's
 * later attempt to join is refused. task builds the same request for both posting attempts, so
 * they differ only in who sends them.
 */
package core_lib.domainbean_model.SubmitBroadcast;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import core_lib.domainbean_model.BroadcastDetails.BroadcastDetailsNetRequestBean;
import core_lib.domainbean_model.BroadcastList.BroadcastListNetRequestBean;
import core_lib.domainbean_model.BroadcastList.BroadcastListNetRespondBean;
import core_lib.domainbean_model.ClockingRecordList.ClockingRecordListNetRequestBean;
import core_lib.domainbean_model.ClockingRecordList.ClockingRecordListNetRespondBean;
import core_lib.domainbean_model.CreateTribe.CreateTribeNetRequestBean;
import core_lib.domainbean_model.GetTribeType.TribeTagType;
import core_lib.domainbean_model.JoinTask.JoinTaskNetRequestBean;
import core_lib.domainbean_model.JoinTask.JoinTaskNetRespondBean;
import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.domainbean_model.SubmitClockContentSuccess.SubmitClockContentSuccessNetRequestBean;
import core_lib.domainbean_model.TribeList.Tribe;
import core_lib.domainbean_model.UpVotePosts.UpVotePostsNetRequestBean;
import core_lib.global_data_cache.GlobalConstant.BroadcastReceiverTypeEnum;
import core_lib.global_data_cache.GlobalConstant.BroadcastTypeEnum;
import core_lib.global_data_cache.GlobalConstant.PostsQueryTypeEnum;
import core_lib.global_data_cache.GlobalConstant.TribeVerifyTypeEnum;
import testsupport.LocalServerRule;
import testsupport.Net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BroadcastServerTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * Builds a tribe-sent Task broadcast for the given tribe and member count. Its deadline is
     * 86400000 ms, or 24 hours, after the current time, so it is still open while the test runs.
     */
    private static SubmitBroadcastNetRequestBean task(String tribeID, int members) {
        return new SubmitBroadcastNetRequestBean(null, BroadcastTypeEnum.Task, tribeID, "Runners", "Run 5 km", "today, 5 km",
                members, new Date(System.currentTimeMillis() + 86400000L), null, "", BroadcastReceiverTypeEnum.TribeSend, 0, "", 0, null);
    }

    @Test
    public void aLordsTaskIsJoinedClockedInAndLikedByAMemberUntilItIsFull() {
        Net.login("13900000031", "Alice");
        Tribe tribe = Net.ok(new CreateTribeNetRequestBean("Runners", "", "", "", TribeVerifyTypeEnum.Free, new TribeTagType(1, "饭圈")));
        String tribeID = tribe.getTribeID();
        // Posted by Alice, the tribe's creator.
        BroadcastModel posted = Net.ok(task(tribeID, 1));

        LoginNetRespondBean bob = Net.login("13900000032", "Bob");
        Net.ok(new JoinTribeNetRequestBean(tribeID, bob.getUserID()));
        // The same task sent by Bob, a plain member, is refused with 520001.
        assertEquals(520001, Net.error(task(tribeID, 1)));
        BroadcastListNetRespondBean tasks = Net.ok(new BroadcastListNetRequestBean(0, tribeID, BroadcastTypeEnum.Task, PostsQueryTypeEnum.Newest));
        assertEquals(posted.getId(), tasks.getList().get(0).getId());
        // Bob's list entry reports haveRead 0.
        assertEquals(0, tasks.getList().get(0).getHaveRead());

        // The ID in the join response is what the clock-in request references.
        JoinTaskNetRespondBean joined = Net.ok(new JoinTaskNetRequestBean(posted.getId(), bob.getUserID(), tribeID));
        Net.ok(new SubmitClockContentSuccessNetRequestBean(posted.getId(), tribeID, joined.getId(), "done in 28 min", ""));
        Net.ok(new UpVotePostsNetRequestBean(posted.getId(), tribeID));
        ClockingRecordListNetRespondBean records = Net.ok(new ClockingRecordListNetRequestBean(0, tribeID, posted.getId()));
        assertEquals("done in 28 min", records.getList().get(0).getContents());
        BroadcastModel details = Net.ok(new BroadcastDetailsNetRequestBean(posted.getId(), tribeID));
        // After Bob's join, clock-in and upvote, the details show him joined, with a join count of
        // 1 and 1 upvote.
        assertTrue(details.isJoin());
        assertEquals(1, details.getJoinCount());
        assertEquals(1, details.getUpVoteNum());

        LoginNetRespondBean carol = Net.login("13900000033", "Carol");
        Net.ok(new JoinTribeNetRequestBean(tribeID, carol.getUserID()));
        // With the single place taken by Bob, Carol's join is refused with code 0.
        assertEquals(0, Net.error(new JoinTaskNetRequestBean(posted.getId(), carol.getUserID(), tribeID)));
    }
}
