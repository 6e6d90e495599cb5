/*
 * Click listener that ignores every click on its view.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {}
}
