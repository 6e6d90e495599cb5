/*
 * Whenever the attached view gains focus, the speak button gets the disabled icon and becomes
 * unfocusable and disabled; losing focus changes nothing.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class DisableSpeakOnFocusListener implements View.OnFocusChangeListener {
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			DreDefineView.speakButton.setImageResource(R.drawable.speak_disable_src);
			DreDefineView.speakButton.setFocusable(false);
			DreDefineView.speakButton.setEnabled(false);
		}
	}
}
