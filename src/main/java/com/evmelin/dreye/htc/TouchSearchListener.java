/*
 * Touch listener that returns the current key input text through finishWithResult and always
 * consumes the touch, so the view's own click handling never runs.
 */
package com.evmelin.dreye.htc;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

final class TouchSearchListener implements View.OnTouchListener {
		final DreDefineView view;

		TouchSearchListener(final DreDefineView view1) {
			view = view1;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent event) {
	        // A search returns RESULT_OK; the other known types return RESULT_FIRST_USER; other
	        // types only consume the touch.
	        if (view.currentType == view.typeSearch) {
				// The event action is not checked, so the first event of a gesture, normally
				// ACTION_DOWN, already triggers this.
				view.finishWithResult(DreDefineView.keyInputText.getText().toString(), Activity.RESULT_OK);
	        } else if(view.currentType == view.typeHistory
	        		|| view.currentType == view.typeNewWord
	    			|| view.currentType == view.typeInstant) {
				view.finishWithResult(DreDefineView.keyInputText.getText().toString(), Activity.RESULT_FIRST_USER);
	        }
			return true;
		}
	}
