/*
 * Takes text from Et_KeyIn or a focused extra field in previewLayout and speaks it, choosing
 * Chinese settings when containsWideChar reports wide characters and English settings otherwise.
 */
package com.evmelin.dreye.htc;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

/**
 * Speaks the focused input field, using speaker role 3 for wide-character text.
 */
final class PlayTtsVoice3Listener implements View.OnClickListener {
		    	final DreDefineView view;

		    	PlayTtsVoice3Listener(final DreDefineView view1) {
					view = view1;
				}

				@Override
				public final void onClick(View v) {
					// Guards against overlap with current playback and against encoding modes
					// whose bits under 0xf000 are neither 0 nor 16384; for instance 0x4055
					// qualifies while 0xC055 does not.
					if (!DreyeHelper.isPlaying && ((DreyeHelper.getEncodingMode() & 0xf000) == 0 || (DreyeHelper.getEncodingMode() & 0xf000) == 16384)) {
						EditText editText = (EditText) view.findViewById(R.id.Et_KeyIn);
						// Use whichever extra input field currently has focus
						for (int i = 1000; i < (1000 + DreyeHelper.viewIdCounter); i++) {
							// Checks ids 1000 to 999 + viewIdCounter; each found view must be an
							// EditText, and a focused one replaces Et_KeyIn as the source.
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
									DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_ROLE, DreyeHelper.tts.ivTTS_ROLE_XIAOYAN);
									DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_LANGUAGE, DreyeHelper.tts.ivTTS_LANGUAGE_CHINESE);
								} else {
									DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_ROLE, DreyeHelper.tts.ivTTS_ROLE_TERRY);
									DreyeHelper.getTts().setParam(DreyeHelper.tts.ivTTS_PARAM_LANGUAGE, DreyeHelper.tts.ivTTS_LANGUAGE_ENGLISH);
								}
						    	DreyeHelper.getTts().synthText(text);
								// Calls run in a fixed order: initTts, the two parameters,
								// synthText, destroy, then playOutput.
								DreyeHelper.getTts().destroy();
								try {
									DreyeHelper.playOutput();
								} catch (Exception e) {
						            Log.e("Dr.eye", "e58: Play TTS failed - " + e.toString());
						            e.printStackTrace();
								}
					}
				}
			}
