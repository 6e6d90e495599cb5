/*
 * Tap handler that either warns the list is empty or puts the history view into select mode. With
 * no results it shows the no-history toast when menuType is 1 and the no-new-word toast otherwise.
 * With results it swaps the sort and delete buttons for select-all and select-none, shows
 * ThirdLayout, empties the selection, sets selectMode to 1 and re-runs the query in the current
 * sort order.
 */
package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

final class HistoryEditModeListener implements android.view.View.OnClickListener {

	final DreHistoryView owner;

	HistoryEditModeListener(DreHistoryView dreHistoryView) {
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
			owner.sortButton.setVisibility(View.INVISIBLE);
			owner.deleteButton.setVisibility(View.INVISIBLE);
			owner.selectNoneButton.setVisibility(View.VISIBLE);
			owner.selectAllButton.setVisibility(View.VISIBLE);
			((LinearLayout) owner.activity.findViewById(R.id.ThirdLayout))
					.setVisibility(View.VISIBLE);

			// Clearing first makes updateDeleteButton start from an empty selection.
			owner.selectedIds.clear();
			owner.updateDeleteButton();
			DreHistoryView.selectMode = 1;
			// sortMode 0 queries by pinyin with true and 1 by createdTime with false; any other
			// value skips the re-query.
			if (owner.sortMode == 0)
				owner.queryWords("pinyin", true);
			else if (owner.sortMode == 1)
				owner.queryWords("createdTime", false);
		}
	}
}
