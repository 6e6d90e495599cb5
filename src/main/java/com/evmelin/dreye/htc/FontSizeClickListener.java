/*
 * Forwards clicks to the main view's cycleFontSize and holds no state of its own.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class FontSizeClickListener implements View.OnClickListener {
	final DreMainView mainView;
	
	FontSizeClickListener(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onClick(View view) {
		mainView.cycleFontSize();
	}
}
