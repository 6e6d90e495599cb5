/*
 * Opens DreHistoryView for a result with action FIN_DICT and menuType 2, the value
 * HistorySortListener saves under the new-word sorting key; viewMode on the main view is set to 2
 * first.
 */
package com.evmelin.dreye.htc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenWordNoteClickListener implements android.view.View.OnClickListener {

    public final void onClick(View v) {
	Intent historyIntent = new Intent(owner, DreHistoryView.class);
	historyIntent.setAction("FIN_DICT");
	Bundle bundle = new Bundle();
	owner.viewMode = 2;
	bundle.putInt("menuType", owner.viewMode);
	historyIntent.putExtras(bundle);
	DreMainView.currentActivity.startActivityForResult(historyIntent, 0);
    }

    final DreMainView owner;

    OpenWordNoteClickListener(DreMainView view) {
	owner = view;
    }
}
