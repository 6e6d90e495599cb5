/*
 * Dialog button handler that copies DreyeHelper.selectedText to the system clipboard through the
 * activity's ClipboardManager, skipping the copy when the text is null, then dismisses the dialog.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

final class ClipboardCopyListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager)DreyeHelper.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if(DreyeHelper.selectedText != null) {
            clipboard.setText(DreyeHelper.selectedText);
        }

        dialog.dismiss();
    }
}
