/*
 * Speaks the text of the shared key input field on a click, using Chinese settings when it has
 * wide characters and English settings otherwise, then plays the synthesised output.
 */
package com.evmelin.dreye.htc;

import android.util.Log;
import android.view.View;

final class PlayWordClickListener implements View.OnClickListener {
				final DreDefineView view;

	        	PlayWordClickListener(final DreDefineView view1) {
					view = view1;
				}

				@Override
				public final void onClick(View v) {
					// Skipped while isPlaying is set or when encodingMode & 0xf000 is not 0 or
					// 16384 (0x4000); 0x4001 speaks, 0x1001 does not.
					if (!DreyeHelper.isPlaying && ((DreyeHelper.getEncodingMode() & 0xf000) == 0 || (DreyeHelper.getEncodingMode() & 0xf000) == 16384)) {
						String text = DreDefineView.keyInputText.getText().toString();
								DreyeHelper.initTts();
								if(DreyeHelper.containsWideChar(text)) {
									DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_ROLE, DreyeHelper.tts.ivTTS_ROLE_XIAOYAN);
									DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_LANGUAGE, DreyeHelper.tts.ivTTS_LANGUAGE_CHINESE);
								} else {
									DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_ROLE, DreyeHelper.tts.ivTTS_ROLE_TERRY);
									DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_LANGUAGE, DreyeHelper.tts.ivTTS_LANGUAGE_ENGLISH);
								}
					    		DreyeHelper.getTts().synthText(text);
						    	// The engine is destroyed before playback starts.
						    	DreyeHelper.getTts().destroy();
						    	try {
						    		DreyeHelper.playOutput();
						    	} catch (Exception e) {
					            // Playback failures are logged and swallowed.
					            Log.e("Dr.eye", "e56: Play TTS failed - " + e.toString());
					            e.printStackTrace();
						    	}
					}
				}
			}
