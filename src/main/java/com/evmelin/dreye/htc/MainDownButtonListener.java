/*
 * Steps the main word list down from a button: it focuses the list, injects two down-key press
 * pairs into the activity, copies the newly selected word into the input field, moves the engine
 * page to that word, and loads more words when the selection reaches either end.
 */
package com.evmelin.dreye.htc;

import android.view.KeyEvent;
import android.view.View;

final class MainDownButtonListener implements android.view.View.OnClickListener {

	final DreMainView owner;

	MainDownButtonListener(DreMainView view) {
		owner = view;
	}

	public final void onClick(View v) {

		owner.wordList.requestFocus();
		owner.wordList.requestFocusFromTouch();

		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DPAD_DOWN);
		owner.dispatchKeyEvent(key);
		key = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
		owner.dispatchKeyEvent(key);

		key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		owner.dispatchKeyEvent(key);
		key = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
		owner.dispatchKeyEvent(key);
		int position = owner.wordList.getSelectedItemPosition();
		String key2 = DreMainView.wordAdapter.getItem(position).toString();

		// Detaching inputWatcher around setText keeps this programmatic change from being handled
		// as typing; it is attached again right after.
		DreMainView.keyInput.removeTextChangedListener(owner.inputWatcher);
		DreMainView.keyInput.setText(key2);
		DreMainView.keyInput.addTextChangedListener(owner.inputWatcher);
		DreMainView.curIndex = DreyeHelper.getEngine().getIndexByKey(key2, key2.length(), DreyeHelper.getDirection());
		DreyeHelper.setPageIndex(DreMainView.curIndex);

		// A selection on the last row loads with argument 1, one on the first row with argument 0;
		// other rows load nothing.
		if (owner.wordList.getSelectedItemPosition() == DreMainView.wordAdapter.getCount() - 1)
			DreMainView.loadWordsAroundSelection(owner, 1);
		else if (owner.wordList.getSelectedItemPosition() == 0)
			DreMainView.loadWordsAroundSelection(owner, 0);
	}
}
