/*
 * Appends each queued log string as one line to the owner's current chunk file on the logging
 * thread, and moves to a new chunk once entriesPerChunk lines have been written.
 */
package com.ixdetec.sop.eventlog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

class LogWriteHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				String what = (String) msg.obj;
				if (owner.entryCount == owner.entriesPerChunk) {
					owner.currentIndex++;
					owner.entryCount = 0;
					// Replay starts only when more than two chunks are pending, e.g. lastIndex 4
					// and currentIndex 7.
					if (owner.currentIndex - owner.lastIndex > 2l) {
						owner.flushChunks();
					}
				}
				BufferedWriter writer = null;
				try {
					writer = new BufferedWriter(new FileWriter(owner.chunkFile(owner.currentIndex), true));
					// Line breaks are stripped so each entry stays one line for readLine during
					// replay.
					writer.write(what.replaceAll("[\r\n]+", ""));
					writer.newLine();
					owner.entryCount++;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			default:
				msg.obj = null;
				break;
		}
	}

	LogWriteHandler(ChunkedEventLog owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	final ChunkedEventLog owner;
}
