/*
 * Key listener that consumes the centre D-pad key and Enter, on both press and release, so the
 * view never acts on them; other keys pass on.
 */
package com.evmelin.dreye.htc;

import android.view.KeyEvent;
import android.view.View;

final class CenterEnterKeyListener implements View.OnKeyListener {
	final DreDefineView view;

	CenterEnterKeyListener(final DreDefineView view1) {
		view = view1;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
				keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return false;
	}

}
