package com.evmelin.dreye.htc;

import android.view.View;

final class HistoryClearListener
    implements android.view.View.OnClickListener
{

    /**
     * Despite the class name, this selects every item.
     */
    public final void onClick(View view)
    {
        owner.selectAllItems();
        owner.updateDeleteButton();
    }

    final DreHistoryView owner;

    HistoryClearListener(DreHistoryView dreHistoryView)
    {
        owner = dreHistoryView;
    }
}
