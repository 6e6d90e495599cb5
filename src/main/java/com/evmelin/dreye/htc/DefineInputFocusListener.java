/*
 * When an edit field on the definition screen gains focus, records it as the shared focused field,
 * checks its text for CJK characters and sets the speak button to match; losing focus is ignored.
 */
package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.EditText;

final class DefineInputFocusListener implements View.OnFocusChangeListener {
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			DreyeHelper.selecting = false;
			DreDefineView.ready = false;
			
			DreyeHelper.focusedEdit = null;
			DreyeHelper.focusedEdit = (EditText) v;
			String text = DreyeHelper.focusedEdit.getText().toString();
			int length = text.length();
			// The same flag is also set by the touch handler on every touch.
			DreyeHelper.touchHandled = DreyeHelper.containsCjk(text);
			
			// The speak button is enabled for text without CJK characters only when speech is
			// available.
			if (!DreDefineView.speakAvailable || !DreyeHelper.touchHandled) {
				DreDefineView.speakButton.setImageResource(DreDefineView.speakAvailable
						? R.drawable.speak_src : R.drawable.speak_disable_src);
				DreDefineView.speakButton.setFocusable(false);
				DreDefineView.speakButton.setEnabled(DreDefineView.speakAvailable);
				DreyeHelper.focusedEdit.requestFocus();
				DreyeHelper.focusedEdit.requestFocusFromTouch();
				// Selects the whole text; for "hello" the range is 0 to 5.
				DreyeHelper.focusedEdit.setSelection(0, length);
			} else {
				// Reached only with CJK text and speech available: lastValue 1 disables the
				// button, otherwise it keeps its current state.
				if (DreyeHelper.lastValue == 1) {
					DreDefineView.speakButton.setImageResource(R.drawable.speak_disable_src);
					DreDefineView.speakButton.setFocusable(false);
					DreDefineView.speakButton.setEnabled(false);
				}
			}
		}
	}
}
