/*
 * Key listener that always returns false, so key events go on to default handling.
 */
package com.evmelin.dreye.htc;

import android.view.KeyEvent;
import android.view.View;

final class NoOpKeyListener implements View.OnKeyListener {
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		return false;
	}
}
