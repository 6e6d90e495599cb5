/*
 * Runs controller events on the thread that created the handler. 502 (a piece finished, or nothing
 * was queued) sends the next piece or ends the request, 501 ends it directly, 2 logs the init
 * result, and 500 and 1 have no effect.
 */
package com.prilaren.tts;

import android.os.Handler;
import android.os.Message;

final class TtsHandler extends Handler {
	final TtsController owner;

	TtsHandler(TtsController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 501:
			owner.onPlayEnd();
			break;
		case 502:
			if (!owner.speakNextPart())
				owner.onPlayEnd();
			break;
		case 500:
			if (owner.callback != null) {
				TtsCallback listener = owner.callback;
			}
			break;
		case 1:
			break;
		case 2:
			if (msg.arg1 == 0)
				TtsController.log("Initialize TTS success!");
			else
				TtsController.log("Initialize TTS failed!");

			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
