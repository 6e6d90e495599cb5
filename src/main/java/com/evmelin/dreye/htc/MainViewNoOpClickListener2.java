package com.evmelin.dreye.htc;

import android.view.View;

/**
 * Does nothing on click.
 */
final class MainViewNoOpClickListener2 implements View.OnClickListener {
	final DreMainView mainView;
	
	MainViewNoOpClickListener2(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onClick(View view) {}
}
