/*
 * One-shot timer task that hides the soft keyboard from the window of the view's focusEdit field,
 * then cancels and clears the view's timer.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class DefineHideKeyboardTask extends TimerTask {
		final DreDefineView view;

		DefineHideKeyboardTask(final DreDefineView view1) {
			view = view1;
		}

		@Override
		public final void run() {
			InputMethodManager imm = (InputMethodManager) view.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.focusEdit.getWindowToken(), 0);
			// Requires view.timer to be set; cancelling from inside the task makes this run the
			// timer's last.
			view.timer.cancel();
			view.timer = null;
		}
	}
