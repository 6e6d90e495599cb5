/*
 * Timer task that sets toastReady to true and then cancels toastTimer, so it runs only once.
 */
package com.evmelin.dreye.htc;

import java.util.TimerTask;

final class ResetToastFlagTask extends TimerTask {
	@Override
	public final void run() {
		DreyeHelper.toastReady = true;
		DreyeHelper.toastTimer.cancel();
	}
}
