/*
 * Timer task that shows the soft keyboard for the main search input, then cancels and clears
 * mainView.timer so that the task runs once.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	final DreMainView mainView;
	
	ShowKeyboardTask(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void run() {
		InputMethodManager imm = (InputMethodManager) DreMainView.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(DreMainView.keyInput, 0);
		mainView.timer.cancel();
		mainView.timer = null;
	}
}
