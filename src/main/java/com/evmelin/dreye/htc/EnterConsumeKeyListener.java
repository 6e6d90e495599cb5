/*
 * Key listener that swallows only the press of Enter; its release and every other key go on to the
 * view's default handling.
 */
package com.evmelin.dreye.htc;

import android.view.KeyEvent;
import android.view.View;

final class EnterConsumeKeyListener implements View.OnKeyListener {
	final DreDefineView view;

	EnterConsumeKeyListener(final DreDefineView view1) {
		view = view1;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			switch (keyCode) {
				// Swallow the Enter key
				case KeyEvent.KEYCODE_ENTER:
					return true;
			}
		return false;
	}
}
