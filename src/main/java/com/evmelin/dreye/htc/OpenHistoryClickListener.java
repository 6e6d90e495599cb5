/*
 * Opens the history screen with action FIN_DICT. It sets mainView.viewMode to 1, passes it as
 * menuType, and starts the screen for a result with request code 0 from the current activity.
 */
package com.evmelin.dreye.htc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenHistoryClickListener implements View.OnClickListener {
	final DreMainView mainView;
	
	OpenHistoryClickListener(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onClick(View view) {
		Intent intentHistory = new Intent(mainView, DreHistoryView.class);
		intentHistory.setAction("FIN_DICT");
		Bundle data = new Bundle();
		mainView.viewMode = 1;
		data.putInt("menuType", mainView.viewMode);
		intentHistory.putExtras(data);
		DreMainView.currentActivity.startActivityForResult(intentHistory, 0);
	}
}
