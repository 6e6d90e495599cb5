/*
 * Reacts to each change in the main search text: the clear button is hidden for empty text and
 * shown otherwise, then the main view runs searchWord.
 */
package com.evmelin.dreye.htc;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MainSearchTextWatcher implements TextWatcher {
	final DreMainView mainView;
	
	MainSearchTextWatcher(DreMainView mainView) {
		this.mainView = mainView;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().equals(""))
			mainView.clearButton.setVisibility(View.GONE);
		else
			mainView.clearButton.setVisibility(View.VISIBLE);
	
		// searchWord runs on every change, including when the text becomes empty.
		mainView.searchWord();
	}
}
