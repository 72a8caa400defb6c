/*
 * Tests the like-manager singleton with a fresh app, a logged-in lord and a new tribe made against
 * the local server. A tap updates the liked object and tells the passed receiver at once. The
 * queued requests go out on the manager's 3 s timer, and each answer is told to registered
 * receivers, with a refused like taken back. settle drives that timer until the shared helper
 * reports that all likes have been sent.
 */
package core_lib.upvote;

import android.os.Looper;

import com.renvodex.app.tasks_announcements.BroadcastTestTools;

import core_lib.domainbean_model.SubmitBroadcast.BroadcastModel;
import core_lib.global_data_cache.GlobalConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static com.renvodex.app.tasks_announcements.BroadcastTestTools.details;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The like manager's rules; a like from a screen is tested with the like toggle. */
@RunWith(RobolectricTestRunner.class)
public class SimpleUpVoteManageSingletonTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /** Records the object ids it is told about, in order. */
    private final List<String> told = new ArrayList<>();
    /**
     * Appends the id of each object it is told about; it is registered in setUp and also passed to
     * each upVote call.
     */
    private final IUpVoteResultReceiver receiver = o -> told.add(o.getUpVoteObjectId());

    private Fixtures.User lord;
    private String tribeId;

    @Before
    public void setUp() throws ReflectiveOperationException {
        BroadcastTestTools.freshApp();
        // Logs in a new phone as Lord and keeps its fixture, which is needed to make the tribe and
        // the announcements.
        lord = BroadcastTestTools.fixture(Net.login(BroadcastTestTools.phone(), "Lord"));
        tribeId = BroadcastTestTools.newTribe(lord);
        SimpleUpVoteManageSingleton.getInstance.registerUpVoteResultReceiver(receiver);
    }

    @After
    public void tearDown() {
        SimpleUpVoteManageSingleton.getInstance.unregisterUpVoteResultReceiver(receiver);
    }

    /** Runs the manager's 3 s timer until it has sent everything and the condition holds. */
    private static void settle(BooleanSupplier condition) {
        Wait.until(() -> {
            // Each poll moves the main looper 3 s on, one timer period.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return BroadcastTestTools.likesSettled() && condition.getAsBoolean();
        });
    }

    @Test
    public void tapsOnOneBroadcastSendOnlyTheLastOneAndTheLastTappedBroadcastGoesFirst() {
        BroadcastModel a = details(BroadcastTestTools.announce(lord, tribeId, "A"), tribeId);
        BroadcastModel b = details(BroadcastTestTools.announce(lord, tribeId, "B"), tribeId);

        // like, unlike, like: each tap shows at once
        for (int i = 0; i < 3; i++) {
            // Three taps leave a liked with a count of one, starting from a new, unliked broadcast
            // at zero.
            SimpleUpVoteManageSingleton.getInstance.upVote(tribeId, a, receiver);
        }
        SimpleUpVoteManageSingleton.getInstance.upVote(tribeId, b, receiver);
        assertTrue(a.isUpVote());
        assertEquals(1, a.getUpVoteNum());
        // Six entries: the four taps in order, then one answer per broadcast, b's before a's,
        // since the three taps on a become a single request.
        settle(() -> told.size() == 6);

        // one request per broadcast, b's first; each answer told again
        assertEquals(Arrays.asList(a.getId(), a.getId(), a.getId(), b.getId(), b.getId(), a.getId()), told);
        assertTrue(details(a.getId(), tribeId).isUpVote());
        assertEquals(1, details(b.getId(), tribeId).getUpVoteNum());
    }

    /** A like target the server doesn't know. */
    private static class Unknown implements IUpVoteObject {
        boolean upVote;
        int num = 5;

        public boolean isUpVote() {
            return upVote;
        }

        public void setUpVote(boolean isUpVote) {
            upVote = isUpVote;
        }

        public int getUpVoteNum() {
            return num;
        }

        public void setUpVoteNum(int upVoteNum) {
            num = upVoteNum;
        }

        public GlobalConstant.UpVoteTargetTypeEnum getUpVoteObjectType() {
            return GlobalConstant.UpVoteTargetTypeEnum.Post;
        }

        public String getUpVoteObjectId() {
            return "no-such-post";
        }
    }

    @Test
    public void aRefusedLikeIsTakenBackAndOnlyARegisteredReceiverHearsOfIt() {
        Unknown unknown = new Unknown();
        SimpleUpVoteManageSingleton.getInstance.upVote(tribeId, unknown, receiver);
        assertTrue(unknown.upVote);
        // The tap raises the count from 5 to 6 and marks the object liked before any request goes
        // out.
        assertEquals(6, unknown.num);
        settle(() -> told.size() == 2);
        assertFalse(unknown.upVote);
        // The refusal restores the like flag and the count of 5 and shows a failure toast.
        assertEquals(5, unknown.num);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());

        SimpleUpVoteManageSingleton.getInstance.unregisterUpVoteResultReceiver(receiver);
        SimpleUpVoteManageSingleton.getInstance.upVote(tribeId, unknown, receiver);
        settle(() -> !unknown.upVote);
        // Only the tap's own entry was added; the refusal after unregistering reached no receiver.
        assertEquals(3, told.size());

        // without a tribe nothing happens
        SimpleUpVoteManageSingleton.getInstance.upVote("", unknown, receiver);
        // With an empty tribe id, upVote does nothing, and does not even tell the passed receiver.
        assertEquals(3, told.size());
    }
}
