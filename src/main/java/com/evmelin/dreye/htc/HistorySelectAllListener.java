/*
 * Selects every history item, then refreshes the delete button so its state matches the new
 * selection.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class HistorySelectAllListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        owner.selectAllItems();
        owner.updateDeleteButton();
    }

    final DreHistoryView owner;

    HistorySelectAllListener(DreHistoryView dreHistoryView)
    {
        owner = dreHistoryView;
    }
}
