/*
 * Runnable that calls prepareData and reports the result to an EntryHandler as message code 1 when
 * ready, 2 when not ready and not cancelled, or 3 when cancelled.
 */
package com.evmelin.dreye.htc;

import android.os.Looper;
import android.os.Message;

final class EntryStartupTask implements Runnable {

	final DreEntryView owner;
	private EntryHandler handler;
	boolean ready;

	EntryStartupTask(DreEntryView view) {
		owner = view;
		ready = false;
	}

	public final void run() {
		ready = owner.prepareData();
		Looper current = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		// A thread with no looper of its own gets a handler on the main looper, so the result
		// message still has a queue to run on.
		if (current == null)
			handler = new EntryHandler(owner , mainLooper);
		else
			handler = new EntryHandler(owner , current);

		if (ready) {
			// Data ready: open the main view.
			Message msg = handler.obtainMessage(1, 1, 1, null);
			handler.sendMessage(msg);
		} else if (!owner.cancelled) { 
			// Not enough free space.
			Message msg = handler.obtainMessage(2, 1, 1, null);
			handler.sendMessage(msg);
		} else {
			// Copying was cancelled.
			Message msg = handler.obtainMessage(3, 1, 1, null);
			handler.sendMessage(msg);
		}
	}

}
