/*
 * Tap handler for the history sort button: with no results it shows the no-history toast when
 * menuType is 1 and the no-new-word toast for any other menuType; otherwise it opens the sort
 * dialog, whose choice HistorySortListener handles.
 */
package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.Toast;

final class HistorySortButtonListener implements android.view.View.OnClickListener {

	final DreHistoryView owner;

	HistorySortButtonListener(DreHistoryView dreHistoryView) {
		owner = dreHistoryView;
	}

	public final void onClick(View v) {
		if (owner.emptyResult) {
			if(owner.menuType == 1)
			{
				DreHistoryView.toast = DreyeHelper.showToast(owner,
						owner.getString(R.string.NoHistoryPromptText),
						Toast.LENGTH_SHORT);
				if (DreHistoryView.toast != null)
					DreHistoryView.toast.show();
			} else {
				DreHistoryView.toast = DreyeHelper.showToast(owner,
						owner.getString(R.string.NoNewWordPromptText),
						Toast.LENGTH_SHORT);
				if (DreHistoryView.toast != null)
					DreHistoryView.toast.show();
			}
		} else {
			owner.showSortDialog();
		}
	}
}
