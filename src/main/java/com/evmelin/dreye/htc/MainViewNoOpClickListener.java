/*
 * Keeps a main-view reference but ignores every click on the attached view.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class MainViewNoOpClickListener implements View.OnClickListener {
	final DreMainView mainView;
	
	MainViewNoOpClickListener(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onClick(View view) {}
}
