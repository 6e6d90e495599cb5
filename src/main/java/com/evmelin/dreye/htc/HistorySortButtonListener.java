package com.evmelin.dreye.htc;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class HistorySortButtonListener implements android.view.View.OnClickListener {

	final DreHistoryView owner;

	HistorySortButtonListener(DreHistoryView dreHistoryView) {
		owner = dreHistoryView;
	}

	/**
	 * An empty list shows the no-history or no-new-word toast instead of the sort dialog.
	 */
	public final void onClick(View v) {
		if (owner.emptyResult) {
			Context context = owner;
			if(owner.menuType == 1)
			{
				DreHistoryView.toast = DreyeHelper.showToast(context,
						owner.getString(R.string.NoHistoryPromptText),
						Toast.LENGTH_SHORT);
				if (DreHistoryView.toast != null)
					DreHistoryView.toast.show();
			} else {
				DreHistoryView.toast = DreyeHelper.showToast(context,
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
