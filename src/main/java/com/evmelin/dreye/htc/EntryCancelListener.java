/*
 * Dialog button handler that finishes the owning entry activity, whichever button index arrives.
 */
package com.evmelin.dreye.htc;

import android.content.DialogInterface;

final class EntryCancelListener implements android.content.DialogInterface.OnClickListener {
	final DreEntryView owner;

	EntryCancelListener(DreEntryView view) {
		owner = view;
	}

	public final void onClick(DialogInterface dialog , int which) {
		owner.finish();
	}
}
