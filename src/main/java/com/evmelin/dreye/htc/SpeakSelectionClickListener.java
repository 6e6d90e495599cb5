package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.EditText;

/**
 * Speaks the highlighted field, or Et_KeyIn when highlightId is 0.
 */
final class SpeakSelectionClickListener implements View.OnClickListener {
	final DreDefineView view;

	SpeakSelectionClickListener(final DreDefineView view1) {
		view = view1;
	}

	@Override
	public final void onClick(View v) {
		// Et_KeyIn is looked up in view, the highlighted id in view.activity.
		EditText statusEdit = (EditText) view.findViewById(R.id.Et_KeyIn);
		// highlightId 0 means nothing is highlighted, so the key-in field is spoken instead.
		if (DreyeHelper.highlightId != 0) {
			statusEdit = (EditText) view.activity.findViewById(DreyeHelper.highlightId);
		}
		// The highlighted id may not be found in the activity, so a null field skips speaking.
		if (statusEdit != null)
			DreyeHelper.speakText(statusEdit.getText().toString(), view.activity.getApplicationContext());
	}
}
