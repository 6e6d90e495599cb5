/*
 * Speaks the main search text. It picks a Chinese or English TTS role and language depending on
 * whether the text has wide characters, synthesizes the text, destroys the engine, then plays the
 * output.
 */
package com.evmelin.dreye.htc;

import android.util.Log;
import android.view.View;

final class SpeakClickListener implements View.OnClickListener {
	final DreMainView mainView;
	
	SpeakClickListener(DreMainView mainView) {
		this.mainView = mainView;
	}
	
	@Override
	public final void onClick(View v) {
		// The encoding mode's 0xf000 bits must be 0 or 0x4000: mode 0x4123 proceeds and 0x2000
		// returns, and nothing happens while playback is on.
		if (DreyeHelper.isPlaying || (DreyeHelper.getEncodingMode() & 0xf000) != 0 && (DreyeHelper.getEncodingMode() & 0xf000) != 16384) {
			return;
		} else {
			String text = DreMainView.keyInput.getText().toString();
			DreyeHelper.initTts();
			if (DreyeHelper.containsWideChar(text)) {
				DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_ROLE, DreyeHelper.tts.ivTTS_ROLE_XIAOYAN);
				DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_LANGUAGE, DreyeHelper.tts.ivTTS_LANGUAGE_CHINESE);
			} else {
				DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_ROLE, DreyeHelper.tts.ivTTS_ROLE_TERRY);
				DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_LANGUAGE, DreyeHelper.tts.ivTTS_LANGUAGE_ENGLISH);
			}
			DreyeHelper.getTts().synthText(text);
			DreyeHelper.getTts().destroy();
			try {
				DreyeHelper.playOutput();
			} catch (Exception e) {
				Log.e("Dr.eye", "e80: PlayTTS failed - " + e.toString());
				e.printStackTrace();
			}
		}
	}
}
