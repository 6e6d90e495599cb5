/*
 * Text watcher that hands new text back through finishWithResult as soon as it differs from the
 * word the view is showing.
 */
package com.evmelin.dreye.htc;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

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
			// Equal text does nothing, so setting the field to currentWord is ignored; typing
			// "cats" over "cat" returns "cats" with RESULT_OK in search mode, and with
			// RESULT_FIRST_USER in history, new-word or instant mode.
			if (!string.equals(view.currentWord)) {
		        if (view.currentType == view.typeSearch) {
					view.finishWithResult(string, Activity.RESULT_OK);
		        } else if(view.currentType == view.typeHistory
		        		|| view.currentType == view.typeNewWord
		    			|| view.currentType == view.typeInstant) {
					view.finishWithResult(string, Activity.RESULT_FIRST_USER);
		        }
			}
		}
	}
