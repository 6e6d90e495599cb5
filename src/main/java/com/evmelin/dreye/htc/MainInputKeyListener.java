/*
 * Handles key presses in the main input. On key down, D-pad down (20) makes the word list
 * focusable, and D-pad center (23) or Enter (66) refreshes the list.
 */
package com.evmelin.dreye.htc;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

final class MainInputKeyListener implements View.OnKeyListener {
	final DreMainView mainView;
	
	MainInputKeyListener(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean ret = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case 20: // '\024'
				mainView.wordList.setFocusable(true);
				break;
	
			case 23: // '\027'
			case 66: // 'B'
				try {
					mainView.refreshList();
					// Only a successful refresh consumes the key; every other path returns false.
					return ret;
				} catch (Exception e) {
					Log.e("Dr.eye", "e74: DreDefineView start error - " + e.toString());
				}
				break;
			}
		}
		return false;
	}
}
