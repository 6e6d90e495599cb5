/*
 * Handles a click by saving the text of the shared key input field to the new-word table, then
 * showing a short toast that appends a resource message to that text.
 */
package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.Toast;

final class AddNewWordClickListener implements View.OnClickListener {
	final DreDefineView view;

	AddNewWordClickListener(final DreDefineView view1) {
		view = view1;
	}

	@Override
	public final void onClick(View v) {
		view.helper.addWord(WordTable.TABLE_NEWWORD, DreDefineView.keyInputText.getText().toString(), DreyeHelper.getCombinedMode(), DreyeHelper.getLabel(), 8888);
		DreDefineView.toast = DreyeHelper.showToast(view.activity,
				DreDefineView.keyInputText.getText().toString() + view.getString(R.string.DictScbj_mention1), Toast.LENGTH_SHORT);
		// showToast may return null, in which case no toast is shown.
		if (DreDefineView.toast != null) DreDefineView.toast.show();
	}
}
