/*
 * Handles touches on definition edit fields. Each touch resets the speak button from
 * speakAvailable, records the touched field as the shared focused field and checks its text for
 * CJK characters. CJK text is consumed, and the only further step is disabling speech when
 * lastValue is 1. For other text, a press highlights the field, a drag speaks the whole field text
 * after enough move events, and release or other actions pass the event on. Exceptions are logged,
 * and the current handled value is returned.
 */
package com.evmelin.dreye.htc;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class DefineTouchListener implements View.OnTouchListener {
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean handled = true;
		try {
			DreyeHelper.touchedView = new View(DreyeHelper.activity);
			if (!DreDefineView.speakAvailable) {
				DreDefineView.speakButton.setImageResource(R.drawable.speak_disable_src);
				DreDefineView.speakButton.setFocusable(false);
				DreDefineView.speakButton.setEnabled(false);
			} else {
				DreDefineView.speakButton.setImageResource(R.drawable.speak_src);
				DreDefineView.speakButton.setFocusable(false);
				DreDefineView.speakButton.setEnabled(true);
			}
			DreyeHelper.focusedEdit = null;
			DreyeHelper.focusedEdit = (EditText) view;
			String text = DreyeHelper.focusedEdit.getText().toString();
			int len = text.length();
			DreyeHelper.touchHandled = DreyeHelper.containsCjk(text);
			if (DreyeHelper.touchHandled) {
				if (DreyeHelper.lastValue == 1) {
					DreDefineView.speakButton.setImageResource(R.drawable.speak_disable_src);
					DreDefineView.speakButton.setFocusable(false);
					DreDefineView.speakButton.setEnabled(false);
				}
			} else {
				// Only UP and other actions let the event pass on unconsumed.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// A press restarts the move counter that triggers speech.
					DreyeHelper.touchState = 0;
					// This branch always runs with touchHandled false, so the highlight path is
					// always taken.
					if (DreyeHelper.touchHandled) {
						DreyeHelper.focusedEdit.setSelection(DreyeHelper.selectionPos);
					} else {
						DreyeHelper.clearHighlight();
						DreyeHelper.highlightId = DreyeHelper.focusedEdit.getId();
						// Highlights the touched field with an opaque orange background and white
						// text.
						DreyeHelper.focusedEdit.setBackgroundColor(0xfff66808);
						DreyeHelper.focusedEdit.setTextColor(Color.WHITE);
					}
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					DreyeHelper.touchState++;
					// Speech fires on the sixth move after a press (counter 6 > 5), then the
					// counter restarts, so a long drag repeats it every six moves.
					if (DreyeHelper.touchState > 5) {
						DreyeHelper.selectedText = DreyeHelper.focusedEdit.getText().toString();
						DreyeHelper.speakText(DreyeHelper.selectedText, DreyeHelper.activity.getApplicationContext());
						DreyeHelper.touchState = 0;
					}
				} else {
					if (event.getAction() == MotionEvent.ACTION_UP)
						DreyeHelper.touchState = 0;
					handled = false;
				}
			}
		} catch (Exception e) {
			Log.e("Dr.eye", "e71: On touch error - " + e.toString());
		}
		return handled;
	}
}
