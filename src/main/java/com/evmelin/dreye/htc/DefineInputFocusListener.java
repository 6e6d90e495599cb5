package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.EditText;

final class DefineInputFocusListener implements View.OnFocusChangeListener {
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			DefineViewHelper.textSelected = false;
			DreDefineView.ready = false;
			
			DefineViewHelper.currentEdit = null;
			// The focused field becomes the target for speech, and all of its text is selected.
			DefineViewHelper.currentEdit = (EditText) v;
			String text = DefineViewHelper.currentEdit.getText().toString();
			int length = text.length();
			DefineViewHelper.textUnspeakable = DefineViewHelper.isUnspeakableText(text);
			
			// The speak button stays enabled unless speech is available and the text cannot be
			// spoken.
			if (!DreDefineView.speakAvailable || !DefineViewHelper.textUnspeakable) {
				DreDefineView.speakButton.setImageResource(R.drawable.speak_src);
				DreDefineView.speakButton.setFocusable(false);
				DreDefineView.speakButton.setEnabled(true);
				DefineViewHelper.currentEdit.requestFocus();
				DefineViewHelper.currentEdit.requestFocusFromTouch();
				DefineViewHelper.currentEdit.setSelection(0, length);
			} else {
				if (DefineViewHelper.speakMode == 1) {
					DreDefineView.speakButton.setImageResource(R.drawable.speak_disable_src);
					DreDefineView.speakButton.setFocusable(false);
					DreDefineView.speakButton.setEnabled(false);
				}
			}
		}
	}
}
