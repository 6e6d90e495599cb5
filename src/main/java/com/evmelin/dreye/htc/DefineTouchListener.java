package com.evmelin.dreye.htc;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Drives the speak button state and the highlight, and looks up the touched text after a drag of
 * more than five move events.
 */
final class DefineTouchListener implements View.OnTouchListener {
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean handled = true;
		try {
			DefineViewHelper.focusedView = new View(DefineViewHelper.context);
			if (!DreDefineView.speakAvailable) {
				DreDefineView.speakButton.setImageResource(R.drawable.speak_disable_src);
				DreDefineView.speakButton.setFocusable(false);
				DreDefineView.speakButton.setEnabled(false);
			} else {
				DreDefineView.speakButton.setImageResource(R.drawable.speak_src);
				DreDefineView.speakButton.setFocusable(false);
				DreDefineView.speakButton.setEnabled(true);
			}
			DefineViewHelper.currentEdit = null;
			DefineViewHelper.currentEdit = (EditText) view;
			String text = DefineViewHelper.currentEdit.getText().toString();
			int len = text.length();
			DefineViewHelper.textUnspeakable = DefineViewHelper.isUnspeakableText(text);
			if (DefineViewHelper.textUnspeakable) {
				if (DefineViewHelper.langType == 1) {
					DreDefineView.speakButton.setImageResource(R.drawable.speak_disable_src);
					DreDefineView.speakButton.setFocusable(false);
					DreDefineView.speakButton.setEnabled(false);
				}
			} else {
				// 0 is DOWN, 2 is MOVE and 1 is UP; only UP and other actions let the event pass
				// on unconsumed.
				if (event.getAction() == 0) {
					DefineViewHelper.moveCount = 0;
					// This branch always runs with textUnspeakable false, so the highlight path is
					// always taken.
					if (DefineViewHelper.textUnspeakable) {
						DefineViewHelper.currentEdit.setSelection(DefineViewHelper.selectionPos);
					} else {
						DefineViewHelper.clearHighlight();
						DefineViewHelper.highlightedId = DefineViewHelper.currentEdit.getId();
						// Highlights the touched field with an opaque orange background and white
						// text, -1 being 0xffffffff.
						DefineViewHelper.currentEdit.setBackgroundColor(0xfff66808);
						DefineViewHelper.currentEdit.setTextColor(-1);
					}
				} else if (event.getAction() == 2) {
					DefineViewHelper.moveCount++;
					// The counter is reset after each lookup, so a long drag looks the text up
					// again every six moves.
					if (DefineViewHelper.moveCount > 5) {
						DefineViewHelper.touchedText = DefineViewHelper.currentEdit.getText().toString();
						DefineViewHelper.lookupWord(DefineViewHelper.touchedText, DefineViewHelper.context.getApplicationContext());
						DefineViewHelper.moveCount = 0;
					}
				} else {
					if (event.getAction() == 1)
						DefineViewHelper.moveCount = 0;
					handled = false;
				}
			}
		} catch (Exception e) {
			// Errors are logged and the event is still reported as consumed.
			Log.e("Dr.eye", "e71: On touch error - " + e.toString());
		}
		return handled;
	}
}
