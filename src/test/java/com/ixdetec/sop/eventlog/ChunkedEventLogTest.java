package com.ixdetec.sop.eventlog;

import com.ixdetec.bqmmsdk.sdk.BQMM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChunkedEventLogTest {

    /** A log as a user of the class writes one: its events are what it replays. */
    private static class EventLog extends ChunkedEventLog {
        final List<String> events = new CopyOnWriteArrayList<>();

        EventLog(String name) {
            super(name, 2);
        }

        @Override
        protected void onEvent(String log) {
            events.add(log);
        }
    }

    @Test
    public void linesGoToChunksWhichAreReplayedAndDeletedAndWhatIsLeftIsReplayedAtTheNextStart() {
        // the log's folder lies in the cache of the BQMM SDK's context (LaunchActivity inits it)
        BQMM.getInstance().initConfig(RuntimeEnvironment.getApplication(), "id", "secret");
        String name = "gif-" + System.nanoTime();
        EventLog log = new EventLog(name);
        for (String line : new String[]{"a", "b", "c\nd", "e", "f"}) {
            log.write(line);
        }

        // two lines a chunk: the third chunk flushes the two full ones (line breaks are dropped)
        Wait.until(() -> log.events.size() == 4 && lines(log.chunkFile(2)).equals(Arrays.asList("f")));
        assertEquals(Arrays.asList("a", "b", "cd", "e"), log.events);
        assertFalse(log.chunkFile(0).exists());
        assertFalse(log.chunkFile(1).exists());

        // the app starts again: the chunk left over is replayed and deleted, and writing starts anew
        EventLog next = new EventLog(name);
        next.write("g");
        Wait.until(() -> next.events.size() == 1 && lines(next.chunkFile(0)).equals(Arrays.asList("g")));
        assertEquals(Arrays.asList("f"), next.events);
        assertFalse(log.chunkFile(2).exists());
    }

    /** The lines of a chunk file (none while it doesn't exist). */
    private static List<String> lines(File file) {
        try {
            return file.exists() ? java.nio.file.Files.readAllLines(file.toPath()) : Arrays.asList();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
