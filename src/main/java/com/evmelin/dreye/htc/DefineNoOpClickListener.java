/*
 * Click listener that does nothing, so a view given it takes clicks without any effect.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class DefineNoOpClickListener implements View.OnClickListener {
		final DreDefineView view;

		DefineNoOpClickListener(final DreDefineView view1) {
			view = view1;
		}

		@Override
		public final void onClick(View v) {
			// Do nothing
		}
	}
