package com.evmelin.dreye.htc;

import android.view.View;

/**
 * Looks the word up again, except when currentType is 2.
 */
final class InvokeUpdateClickListener implements View.OnClickListener {
	final DreDefineView view;

	InvokeUpdateClickListener(final DreDefineView view1) {
		view = view1;
	}

	@Override
	public final void onClick(View arg0) {
		if (view.currentType != 2)
			view.lookupWord();
	}
}
