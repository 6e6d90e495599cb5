/*
 * Shows a non-cancelable, indeterminate progress dialog on the controller's context and stores it
 * so DismissDialogTask can close it.
 */
package com.prilaren.tts;

import android.app.ProgressDialog;

final class ShowDialogTask implements Runnable {
	final TtsController owner;

	ShowDialogTask(TtsController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.progressDialog = ProgressDialog.show(
				owner.context, null, "Initializing TTS .....",
				true, false);
	}
}
