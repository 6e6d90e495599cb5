/*
 * Dialog button handler that turns on the entry view's animation and only then calls startInstall.
 */
package com.evmelin.dreye.htc;

import android.content.DialogInterface;

final class EntryConfirmListener implements android.content.DialogInterface.OnClickListener {
	final DreEntryView owner;

	EntryConfirmListener(DreEntryView view) {
		owner = view;
	}

	public final void onClick(DialogInterface dialog , int which) {
		owner.drawSelfView.setAnimating(true);
		owner.startInstall();
	}
}
