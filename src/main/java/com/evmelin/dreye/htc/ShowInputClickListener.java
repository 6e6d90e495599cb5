/*
 * Click listener that returns an empty word through finishWithResult, with RESULT_OK in search
 * mode and RESULT_FIRST_USER in history, new-word or instant mode; other modes do nothing.
 */
package com.evmelin.dreye.htc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowInputClickListener implements View.OnClickListener {
	final DreDefineView view;

	ShowInputClickListener(final DreDefineView view1) {
		view = view1;
	}

	@Override
	public final void onClick(View v) {
		if(view.currentType == view.typeSearch) {
			InputMethodManager imm = (InputMethodManager) view.activity.getSystemService(Context.INPUT_METHOD_SERVICE);		    
			// In search mode the soft keyboard is first requested for the key input field, unless
			// that field already has focus.
			if(!DreDefineView.keyInputText.isFocused()) {
				imm.showSoftInput(DreDefineView.keyInputText, 0);
			}
			view.finishWithResult("", Activity.RESULT_OK);
		} else if (view.currentType == view.typeHistory
				|| view.currentType == view.typeNewWord
    			|| view.currentType == view.typeInstant) {
			view.finishWithResult("", Activity.RESULT_FIRST_USER);
		}
	}
}
