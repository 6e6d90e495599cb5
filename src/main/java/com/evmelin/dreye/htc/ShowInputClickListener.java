package com.evmelin.dreye.htc;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Leaves the view with an empty result; the result code depends on currentType.
 */
final class ShowInputClickListener implements View.OnClickListener {
	final DreDefineView view;

	ShowInputClickListener(final DreDefineView view1) {
		view = view1;
	}

	@Override
	public final void onClick(View v) {
		// Type 0 first asks for the keyboard when the input is not focused, then returns -1; types
		// 1 to 3 return 1; other types do nothing.
		if(view.currentType == 0) {
			InputMethodManager imm = (InputMethodManager) view.activity.getSystemService(Context.INPUT_METHOD_SERVICE);		    
			if(!DreDefineView.keyInputText.isFocused()) {
				imm.showSoftInput(DreDefineView.keyInputText, 0);
			}
			view.finishWithResult("", -1);
		} else if (view.currentType == 1
				|| view.currentType == 2
    			|| view.currentType == 3) {
			view.finishWithResult("", 1);
		}
	}
}
