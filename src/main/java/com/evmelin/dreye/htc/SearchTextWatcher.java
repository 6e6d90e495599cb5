package com.evmelin.dreye.htc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Finishes with the new text as soon as it differs from currentWord.
 */
final class SearchTextWatcher implements TextWatcher {
		final DreDefineView view;

		SearchTextWatcher(final DreDefineView view1) {
			view = view1;
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String string = s.toString();
			// Text equal to currentWord does nothing, so setting that word again does not finish
			// the view.
			if (!string.equals(view.currentWord)) {
		        if (view.currentType == 0) {
					view.finishWithResult(string, -1);
		        } else if(view.currentType == 1
		        		|| view.currentType == 2
		    			|| view.currentType == 3) {
					view.finishWithResult(string, 1);
		        }
			}
		}
	}
