/*
 * Gives subclasses an event log that appends lines to numbered chunk files under the app cache
 * directory and later feeds those lines back through onEvent. All instances share one background
 * HandlerThread, and the directory scan, writes and replays all run on it in the order they are
 * queued.
 */
package com.ixdetec.sop.eventlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.ixdetec.bqmmsdk.sdk.BQMM;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class ChunkedEventLog {

	protected ChunkedEventLog(String name, int entriesPerChunk) {
		dir = new File(chunkDir, name);
		handler.post(new ChunkScanTask(this));
		this.entriesPerChunk = entriesPerChunk;
	}

	public void write(String log) {
		// Code 100 is the message LogWriteHandler appends, and the string travels as the message
		// object.
		handler.sendMessage(handler.obtainMessage(100, log));
	}

	protected abstract void onEvent(String log);

	protected void flushChunks() {
		replayChunks(
				dir,
				lastIndex,
				currentIndex,
				this);
		// Marks every chunk before the current one as replayed, so the next flush starts at the
		// chunk still being written.
		lastIndex = currentIndex - 1;
	}

	File chunkFile(long index) {
		return chunkFor(dir, index);
	}

	private static final File chunkDir;

	private static File chunkFor(File dir, long index) {
		return new File(dir, (new StringBuilder()).append(index).append(".").append("bqev").toString());
	}

	private static void replayChunks(File dir, long lastIndex, long currentIndex, ChunkedEventLog log) {
		ArrayList<File> files = new ArrayList<File>();
		// A currentIndex of 0 means no scan has set the indices yet, so every file in the
		// directory is replayed; otherwise only indices lastIndex+1 through currentIndex are, e.g.
		// 4 to 6 when lastIndex is 3 and currentIndex is 6.
		if (currentIndex != 0) {
			for (long i = lastIndex + 1; i <= currentIndex; i++) {
				File f = chunkFor(dir, i);
				if (f.exists()) {
					files.add(f);
				}
			}
		} else {
			File[] listed = dir.listFiles();
			if (listed != null) {
				files.addAll(Arrays.asList(listed));
			}
		}
		for (File f : files) {
			BufferedReader reader = null;
			try {
				try {
					reader = new BufferedReader(new FileReader(f));
					for (String line = reader.readLine(); line != null; line = reader
							.readLine()) {
						try {
							// A line that throws in the subclass is skipped, so the rest of the
							// chunk is still replayed and the file is deleted.
							log.onEvent(line);

						} catch (Exception e) {
							// ignored
						}
					}
				} finally {
					if (reader != null) {
						reader.close();
					}
				}

				// successfully replayed, delete the chunk.
				if (!f.delete()) {
					Log.e("event", "Unable to delete event log chunk.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private final Handler handler = new LogWriteHandler(this, loggerThread.getLooper());
	File dir;
	boolean dirReady = false;
	long lastIndex = -1;
	long currentIndex = 0;
	int entryCount = 0;
	int entriesPerChunk;
	static final HandlerThread loggerThread;

	static {
		loggerThread = new HandlerThread("bqmm-gif-callback-logging",
				android.os.Process.THREAD_PRIORITY_BACKGROUND);
		loggerThread.start();
		chunkDir = new File(BQMM.getInstance().getApplicationContext().getCacheDir(), "log_chunks");
	}
}
