/*
 * Key handler for the history list that acts on the row last stored by the select or click
 * listener when Enter or D-pad centre goes down: it opens the definition in selectMode 0 or
 * toggles the row id in selectMode 1.
 */
package com.evmelin.dreye.htc;

import android.view.KeyEvent;
import android.view.View;

final class HistoryKeyListener
    implements android.view.View.OnKeyListener
{

    public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // Only the key-down of Enter and the D-pad centre is acted on and consumed.
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
        {
            if(DreHistoryView.selectMode == 0)
                owner.openDefinition();
            else
            if (DreHistoryView.selectMode == 1) {
                // Nothing is toggled while currentId is 0 or selectedIds is null.
                if (owner.selectedIds != null && owner.currentId != 0) {
                    if (owner.selectedIds.contains(Integer.valueOf(owner.currentId)))
                        owner.selectedIds.remove(Integer.valueOf(owner.currentId));
                    else
                        owner.selectedIds.add(Integer.valueOf(owner.currentId));
                    owner.updateDeleteButton();
                    owner.adapter.notifyDataSetChanged();
                }
            }
        } else
        {
            return false;
        }
        // The key counts as handled even when selectMode is neither 0 nor 1 and nothing was done.
        return true;
    }

    final DreHistoryView owner;

    HistoryKeyListener(DreHistoryView dreHistoryView)
    {
        owner = dreHistoryView;
    }
}
