/*
 * When playback ends, releases the audio focus tied to focusListener and clears isPlaying, which
 * lets the speak button play again.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

final class SpeechCompletionListener implements MediaPlayer.OnCompletionListener {
	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		DreyeHelper.audioManager = (AudioManager) DreyeHelper.activity.getSystemService(Context.AUDIO_SERVICE);
		DreyeHelper.audioManager.abandonAudioFocus(DreyeHelper.focusListener);
		DreyeHelper.isPlaying = false;
	}
}
