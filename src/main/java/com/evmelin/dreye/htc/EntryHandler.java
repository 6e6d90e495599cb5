/*
 * Runs the outcome of entry start-up on the looper it was built with: EntryStartupTask posts code
 * 1, 2 or 3, and each code either opens the main view, checks free space, or deletes installed
 * data before finishing the entry activity.
 */
package com.evmelin.dreye.htc;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class EntryHandler extends Handler {

	final DreEntryView owner;

	public EntryHandler(DreEntryView view, Looper looper) {
		super(looper);
		owner = view;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			long sdFree = DreyeHelper.getFreeSpaceMb(DreEntryView.currentActivity);
			// Below 12, as returned by getFreeSpaceMb, the copy is reported as failed and the
			// activity closes; at 12 or more this message does nothing.
			if(sdFree < 12){
				// Few space for copy dictionary!!
				DreEntryView.toast = DreyeHelper.showToast(
						owner,
						owner.getString(R.string.copyError),
						Toast.LENGTH_SHORT);
				if (DreEntryView.toast != null)
					DreEntryView.toast.show();
				owner.finish();
			}
			break;
		case 1:
			Intent intent = new Intent(owner, DreMainView.class);

			owner.startActivity(intent);
			// Killing loading main activity.
			owner.finish();
			break;
		case 3:
			DreEntryView.deleteInstalledData();
			// Killing loading main activity.
			owner.finish();
			break;

		}
	}

}
