package com.evmelin.dreye.htc;

import android.view.View;

final class DefineFocusListener implements View.OnFocusChangeListener {

	final DreDefineView owner;

	DefineFocusListener(DreDefineView view) {
		owner = view;
	}

	/**
	 * On gaining focus, the speak button is enabled only when getDirection() returns 0 and disabled
	 * otherwise; losing focus leaves it unchanged.
	 */
	public final void onFocusChange(View arg0, boolean arg1) {

		if (DreDefineView.speakAvailable) {
			if (arg1
					&& DreyeHelper.getDirection() == 0) {
				DreDefineView.speakButton.setImageResource(R.drawable.speak_src);
				DreDefineView.speakButton.setFocusable(false);
				DreDefineView.speakButton.setEnabled(true);
			} else if (arg1) {
				DreDefineView.speakButton
						.setImageResource(R.drawable.speak_disable_src);
				DreDefineView.speakButton.setFocusable(false);
				DreDefineView.speakButton.setEnabled(false);
			}
		}
		// Any highlight is cleared whenever this view gains focus, whether or not speech is
		// available.
		if (arg1)
			DreyeHelper.clearHighlight();
	}
}
