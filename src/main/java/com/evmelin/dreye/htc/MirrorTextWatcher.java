/*
 * Text watcher that copies the watched field's full text into the view's title on every change,
 * keeping the title in step while typing.
 */
package com.evmelin.dreye.htc;

import android.text.Editable;
import android.text.TextWatcher;

final class MirrorTextWatcher implements TextWatcher {
	final DreDefineView view;

	MirrorTextWatcher(final DreDefineView view1) {
		view = view1;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		view.titleView.setText(s);
	}
}
