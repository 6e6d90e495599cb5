/*
 * Consumes the key-down of Enter so the view it is attached to does not act on it, while Enter
 * key-up and every other key pass on unhandled.
 */
package com.evmelin.dreye.htc;

import android.view.KeyEvent;
import android.view.View;

// Handle enter key.
final class EnterKeyListener implements View.OnKeyListener {

	final DreDefineView owner;

	EnterKeyListener(DreDefineView dreDefineview) {
		owner = dreDefineview;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else {
			return false;
		}
	}
}
