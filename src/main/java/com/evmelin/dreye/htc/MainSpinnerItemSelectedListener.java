/*
 * When a word is chosen in the word list, marks it as checked in the shared adapter and stores the
 * engine's index for it as the page index. The word is copied into the search input only when the
 * input lacks focus and the adapter position is 0 or 2. More words are loaded only at position 0.
 */
package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class MainSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final DreMainView mainView;
	
	MainSpinnerItemSelectedListener(DreMainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		TextView wordTextView = (TextView) view;
		// The selected view can be null, and then nothing happens.
		if (wordTextView != null) {
			DreMainView.wordAdapter.checkedPosition = position;
			DreMainView.wordAdapter.notifyDataSetChanged();
			String selected = wordTextView.getText().toString();
			if (DreMainView.keyInput.getText().toString().trim().equals("")) {
				mainView.clearButton.setVisibility(View.GONE);
			} else {
				mainView.clearButton.setVisibility(View.VISIBLE);
			}
			DreMainView.curIndex = DreyeHelper.getEngine().getIndexByKey(selected, selected.length(), DreyeHelper.getDirection());
			DreyeHelper.setPageIndex(DreMainView.curIndex);
			if (DreMainView.keyInput.hasFocus()) {
				DreMainView.inputFocused = true;
			} else {
				DreMainView.inputFocused = false;
			}
			// inputWatcher is detached so the programmatic setText calls below do not reach it.
			DreMainView.keyInput.removeTextChangedListener(mainView.inputWatcher);
			if (!DreMainView.inputFocused && 
				(DreMainView.wordAdapter.position == 0 || DreMainView.wordAdapter.position == 2)) {
				DreMainView.keyInput.setText("");
				DreMainView.keyInput.setText(selected);
				// Puts the cursor at the end, for example offset 5 for "apple".
				DreMainView.keyInput.setSelection(selected.length());
			}
			DreMainView.keyInput.addTextChangedListener(mainView.inputWatcher);
			if (DreMainView.wordAdapter.position == 0) {
				// Selecting the last item loads words around the selection with argument 1.
				if (mainView.wordList.getSelectedItemPosition() == DreMainView.wordAdapter.getCount() - 1) {
					DreMainView.loadWordsAroundSelection(mainView, 1);
				} else {
					mainView.wordList.getSelectedItemPosition();
				}
				DreMainView.resetWordBuffer(null);
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}
}
