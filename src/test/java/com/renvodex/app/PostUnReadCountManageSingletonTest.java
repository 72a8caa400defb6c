package com.renvodex.app;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core_lib.domainbean_model.JoinTribe.JoinTribeNetRequestBean;
import core_lib.domainbean_model.Login.LoginNetRespondBean;
import core_lib.global_data_cache.GlobalDataCacheForDiskTools;
import testsupport.Fixtures;
import testsupport.LocalServerRule;
import testsupport.Net;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PostUnReadCountManageSingletonTest {
    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private final PostUnReadCountManageSingleton unread = PostUnReadCountManageSingleton.getInstance;

    @Before
    public void setUp() {
        GlobalDataCacheForDiskTools.init(RuntimeEnvironment.getApplication(), "YIGANG", "1.0");
        unread.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void countsArePerTribeAndTypeMarkedReadOneByOneAndKeptOnDisk() {
        Fixtures.User owner = Fixtures.newUser("13800000101");
        String tribeA = Fixtures.newTribe(owner, "UnreadA");
        String tribeB = Fixtures.newTribe(owner, "UnreadB");
        for (String[] post : new String[][]{{tribeA, "1"}, {tribeA, "1"}, {tribeA, "2"}, {tribeA, "3"}, {tribeB, "1"}}) {
            Fixtures.post(owner, "tribe/post/addpost", "tribeID", post[0], "type", post[1], "name", "t", "contents", "c");
        }
        LoginNetRespondBean reader = Net.login("13800000102", "Reader");
        Net.ok(new JoinTribeNetRequestBean(tribeA, reader.getUserID()));
        Net.ok(new JoinTribeNetRequestBean(tribeB, reader.getUserID()));

        unread.requestUnReadCount(tribeA, null);
        unread.requestUnReadCount(tribeB, null);
        Wait.until(() -> unread.getBoardUnReadCount(tribeA) == 2 && unread.getBoardUnReadCount(tribeB) == 1);
        assertEquals(1, unread.getTaskUnReadCount(tribeA));
        assertEquals(1, unread.getDistilledUnReadCount(tribeA));

        unread.markBoardRead(tribeA);
        unread.markDistilledRead(tribeA);
        assertEquals(0, unread.getBoardUnReadCount(tribeA));
        assertEquals(1, unread.getTaskUnReadCount(tribeA));
        assertEquals(0, unread.getDistilledUnReadCount(tribeA));
        assertEquals(1, unread.getBoardUnReadCount(tribeB));

        unread.saveToDisk();
        unread.init(RuntimeEnvironment.getApplication());
        assertEquals(1, unread.getTaskUnReadCount(tribeA));
        assertEquals(0, unread.getBoardUnReadCount(tribeA));
        assertEquals(0, unread.getTaskUnReadCount("unknown"));
    }
}
