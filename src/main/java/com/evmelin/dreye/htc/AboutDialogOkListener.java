/*
 * Done-button handler for the About dialog; it does nothing itself, and the dialog closes on the
 * click by default.
 */
package com.evmelin.dreye.htc;

import android.content.DialogInterface;

final class AboutDialogOkListener implements DialogInterface.OnClickListener {
	final AboutClickListener owner;
	
	AboutDialogOkListener(AboutClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
