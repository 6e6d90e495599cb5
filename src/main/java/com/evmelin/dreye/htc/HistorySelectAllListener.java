package com.evmelin.dreye.htc;

import android.view.View;

final class HistorySelectAllListener
    implements android.view.View.OnClickListener
{

    /**
     * Despite the class name, this clears the selection.
     */
    public final void onClick(View view)
    {
        owner.clearSelection();
        owner.updateDeleteButton();
    }

    final DreHistoryView owner;

    HistorySelectAllListener(DreHistoryView dreHistoryView)
    {
        owner = dreHistoryView;
    }
}
