/*
 * Clears the shared search input and resets the word adapter's position field to 0; the text
 * change also reaches any TextWatcher attached.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
	final DreMainView mainView;
	
	ClearSearchClickListener(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onClick(View v) {
		DreMainView.keyInput.setText("");
		DreMainView.wordAdapter.position = 0;
	}
}
