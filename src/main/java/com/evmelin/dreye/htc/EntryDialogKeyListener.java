package com.evmelin.dreye.htc;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class EntryDialogKeyListener implements android.content.DialogInterface.OnKeyListener {
	final DreEntryView owner;

	EntryDialogKeyListener(DreEntryView view) {
		owner = view;
	}

    /**
     * Back cancels the install, closes any open install dialog and finishes; true is returned for every
     * key, so the dialog ignores all other keys.
     */
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	owner.cancelled = true;
        	if (owner.installDialog != null && owner.installDialog.isShowing()) {
        		owner.installDialog.dismiss();
			}
        	owner.finish();
        }
        return true;
    }
}
