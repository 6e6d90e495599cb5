/*
 * Records the first visible row index in the history view's selectedPosition on every scroll
 * callback, and ignores changes of scroll state.
 */
package com.evmelin.dreye.htc;

import android.widget.AbsListView;

final class HistoryScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        owner.selectedPosition = firstVisibleItem;
    }

    public final void onScrollStateChanged(AbsListView absListView, int state)
    {
    }

    final DreHistoryView owner;

    HistoryScrollListener(DreHistoryView dreHistoryView)
    {
        owner = dreHistoryView;
    }
}
