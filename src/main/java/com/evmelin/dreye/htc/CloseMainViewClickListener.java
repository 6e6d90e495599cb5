/*
 * Closes the main screen by finishing its activity whenever the attached view is clicked.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class CloseMainViewClickListener implements View.OnClickListener {
	final DreMainView mainView;
	
	CloseMainViewClickListener(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onClick(View view) {
		mainView.finish();
	}
}
