package com.evmelin.dreye.htc;

import android.view.View;

/**
 * Adds the word to the new-word list, except when the screen was opened from that list.
 */
final class InvokeUpdateClickListener implements View.OnClickListener {
	final DreDefineView view;

	InvokeUpdateClickListener(final DreDefineView view1) {
		view = view1;
	}

	@Override
	public final void onClick(View arg0) {
		if (view.currentType != view.typeNewWord)
			view.addNewWord();
	}
}
