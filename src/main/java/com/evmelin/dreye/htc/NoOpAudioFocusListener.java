/*
 * Audio focus listener that ignores every focus change it receives.
 */
package com.evmelin.dreye.htc;

import android.media.AudioManager;

final class NoOpAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	@Override
	public final void onAudioFocusChange(int focusChange) {}
}
