/*
 * Dismisses the controller's progress dialog if one is showing, then clears the reference so a
 * second run does nothing.
 */
package com.prilaren.tts;

final class DismissDialogTask implements Runnable {
	final TtsController owner;

	DismissDialogTask(TtsController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
			owner.progressDialog = null;
		}
	}
}
