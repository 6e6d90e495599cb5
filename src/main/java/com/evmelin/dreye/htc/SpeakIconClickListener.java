package com.evmelin.dreye.htc;

import android.view.View;

/**
 * Updates the speak button state, then clears the highlight.
 */
final class SpeakIconClickListener implements View.OnClickListener {
			final DreDefineView view;

			SpeakIconClickListener(final DreDefineView view1) {
				view = view1;
			}

			@Override
			public final void onClick(View v) {
			    // Speaking is enabled only when it is available and getDirection returns 0;
			    // otherwise the button is greyed out and disabled.
			    if (DreDefineView.speakAvailable && (DreyeHelper.getDirection() == 0)) {
			    	DreDefineView.speakButton.setImageResource(R.drawable.speak_src);
			    	DreDefineView.speakButton.setFocusable(false);
			    	DreDefineView.speakButton.setEnabled(true);
			    } else {
			    	DreDefineView.speakButton.setImageResource(R.drawable.speak_disable_src);
			    	DreDefineView.speakButton.setFocusable(false);
			    	DreDefineView.speakButton.setEnabled(false);
				}
				DreyeHelper.clearHighlight();
			}
		}
