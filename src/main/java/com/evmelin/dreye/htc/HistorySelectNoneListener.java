/*
 * Empties the history selection, then refreshes the delete button so it reflects the now empty
 * selection.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class HistorySelectNoneListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        owner.clearSelection();
        owner.updateDeleteButton();
    }

    final DreHistoryView owner;

    HistorySelectNoneListener(DreHistoryView dreHistoryView)
    {
        owner = dreHistoryView;
    }
}
