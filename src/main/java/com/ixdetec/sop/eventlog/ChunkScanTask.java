/*
 * Runs once on the logging thread to prepare the chunk directory, replay chunks left from earlier
 * runs through the owner's flushChunks, and then set the owner's indices from whatever chunk files
 * remain.
 */
package com.ixdetec.sop.eventlog;

import com.ixdetec.baseframe.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

class ChunkScanTask implements Runnable {

	@Override
	public void run() {
		if (!owner.dir.exists()) {
			owner.dirReady = owner.dir.mkdirs();
		} else if (!owner.dir.isDirectory()) {
			owner.dirReady = FileUtils.deleteFile(owner.dir);
			owner.dirReady = owner.dirReady && owner.dir.mkdirs();
		}
		// a freshly created directory holds no chunks
		if (owner.dirReady) {
			return;
		}
		owner.flushChunks();
		String[] files = owner.dir.list();
		List<Long> times = new ArrayList<Long>();
		for (String file : files) {
			// Only names of the form number.bqev count; if 3.bqev and 7.bqev remain, lastIndex
			// becomes 7 and writing resumes at chunk 8.
			String[] parts = file.split("\\.");
			// file.ext
			if (parts.length == 2 && parts[1].equals("bqev")) {
				try {
					long time = Long.parseLong(parts[0]);
					times.add(time);
				} catch (Exception e) {
					// a non-chunk.
				}
			}
		}

		for (long t : times) {
			if (t > owner.lastIndex) {
				owner.lastIndex = t;
			}
		}
		owner.currentIndex = owner.lastIndex + 1;
	}

	final ChunkedEventLog owner;

	ChunkScanTask(ChunkedEventLog owner) {
		this.owner = owner;
	}
}
