package com.evmelin.dreye.htc;

import android.view.MotionEvent;
import android.view.View;

/**
 * Every touch event, including down and move, finishes with the current input; the event is always
 * consumed.
 */
final class TouchSearchListener implements View.OnTouchListener {
		final DreDefineView view;

		TouchSearchListener(final DreDefineView view1) {
			view = view1;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent event) {
	        // Type 0 returns -1; types 1 to 3 return 1; other types only consume the touch.
	        if (view.currentType == 0) {
				view.finishWithResult(DreDefineView.keyInputText.getText().toString(), -1);
	        } else if(view.currentType == 1
	        		|| view.currentType == 2
	    			|| view.currentType == 3) {
				view.finishWithResult(DreDefineView.keyInputText.getText().toString(), 1);
	        }
			return true;
		}
	}
