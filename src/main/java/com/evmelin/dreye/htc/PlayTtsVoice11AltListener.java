/*
 * Speaks the text of the focused input field through the TTS engine held by DreyeHelper. A click
 * picks Et_KeyIn unless an extra field in previewLayout has focus, chooses the Chinese language
 * and role constants when the text has wide characters and the English ones otherwise, then
 * synthesises, destroys the engine and plays the result.
 */
package com.evmelin.dreye.htc;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

final class PlayTtsVoice11AltListener implements View.OnClickListener {
	    	final DreDefineView view;

	    	PlayTtsVoice11AltListener(final DreDefineView view1) {
				view = view1;
			}

			@Override
			public final void onClick(View v) {
				// Acts only when nothing is playing and the top four bits of the encoding mode are
				// 0 or 0x4 (16384 is 0x4000); for example 0x4012 passes and 0x1012 does not.
				if (!DreyeHelper.isPlaying && ((DreyeHelper.getEncodingMode() & 0xf000) == 0 || (DreyeHelper.getEncodingMode() & 0xf000) == 16384)) {
					EditText editText = (EditText) view.findViewById(R.id.Et_KeyIn);
					// Use whichever extra input field currently has focus
					for (int i = 1000; i < (1000 + DreyeHelper.viewIdCounter); i++) {
						if (view.previewLayout.findViewById(i) != null) {
			    			EditText otherEdit = (EditText) view.previewLayout.findViewById(i);
			    			if (otherEdit.isFocused()) {
			    				editText = otherEdit;
			    			}
						}
					}
					String text = editText.getText().toString(); 
							DreyeHelper.initTts();
							if(DreyeHelper.containsWideChar(text)) {
								DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_ROLE, DreyeHelper.tts.ivTTS_ROLE_XIAOQIAN);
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
					            Log.e("Dr.eye", "e62: Play TTS failed - " + e.toString());
					            e.printStackTrace();
							}
				}
			}
		}
