/*
 * Click handler for the history select-mode bar: delete removes the selected entries and refreshes
 * the delete button, and because its case has no break it then also exits select mode, as back
 * does.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class HistoryButtonListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.delete: 
            owner.deleteSelected();
            owner.updateDeleteButton();
        case R.id.back: 
            owner.exitSelectMode();
            break;
        }
    }

    final DreHistoryView owner;

    HistoryButtonListener(DreHistoryView dreHistoryView)
    {
        owner = dreHistoryView;
    }
}
