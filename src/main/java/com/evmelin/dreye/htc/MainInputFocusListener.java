/*
 * Tracks focus of the main search input in mainView.enabled. When the input loses focus after
 * having been recorded as focused, it copies the selected word-list item into the input, unless
 * that item is the noLikeWord text.
 */
package com.evmelin.dreye.htc;

import android.util.Log;
import android.view.View;

final class MainInputFocusListener implements View.OnFocusChangeListener {
	final DreMainView mainView;
	
	MainInputFocusListener(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (mainView.enabled != hasFocus && !hasFocus) {
			String selectString = (String) mainView.wordList.getSelectedItem();
			if (selectString != null && !selectString.equals(mainView.getString(R.string.noLikeWord))) {
				// inputWatcher is detached around setText so the copied word does not reach it.
				DreMainView.keyInput.removeTextChangedListener(mainView.inputWatcher);
				DreMainView.keyInput.setText(selectString);
				DreMainView.keyInput.addTextChangedListener(mainView.inputWatcher);
			}
		}
		mainView.enabled = hasFocus;
		Log.i("Dr.eye", "i9: Input focus change " + hasFocus);
	}
}
