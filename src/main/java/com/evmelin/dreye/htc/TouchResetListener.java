/*
 * Touch listener that clears the highlight on every touch and returns false, so the touched view
 * still handles the event normally.
 */
package com.evmelin.dreye.htc;

import android.view.MotionEvent;
import android.view.View;

final class TouchResetListener implements View.OnTouchListener {
			final DreDefineView view;

			TouchResetListener(final DreDefineView view1) {
				view = view1;
			}

			@Override
			public final boolean onTouch(View v, MotionEvent event) {
				DreyeHelper.clearHighlight();
				return false;
			}
		}
