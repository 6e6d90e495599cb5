package com.evmelin.dreye.htc;

import android.util.Log;
import android.view.View;

/**
 * Speaks the main input text with the text-to-speech engine.
 */
final class PlayWordClickListener implements View.OnClickListener {
				final DreDefineView view;

	        	PlayWordClickListener(final DreDefineView view1) {
					view = view1;
				}

				@Override
				public final void onClick(View v) {
					// Plays only when nothing is playing and the top four bits of the encoding
					// mode are 0 or 0x4000.
					if (!DreyeHelper.isPlaying && ((DreyeHelper.getEncodingMode() & 0xf000) == 0 || (DreyeHelper.getEncodingMode() & 0xf000) == 16384)) {
						String text = DreDefineView.keyInputText.getText().toString();
								DreyeHelper.initTts();
								if(DreyeHelper.containsWideChar(text)) {
									DreyeHelper.getTts().setParam(1280, 3);
									DreyeHelper.getTts().setParam(256, 1);
								} else {
									DreyeHelper.getTts().setParam(1280, 19);
									DreyeHelper.getTts().setParam(256, 2);
								}
					    		// The engine is destroyed right after synthesis and re-created on
					    		// every click; playback uses the produced output.
					    		DreyeHelper.getTts().synthText(text);
						    	DreyeHelper.getTts().destroy();
						    	try {
						    		DreyeHelper.playOutput();
						    	} catch (Exception e) {
					            Log.e("Dr.eye", "e56: Play TTS failed - " + e.toString());
					            e.printStackTrace();
						    	}
					}
				}
			}
