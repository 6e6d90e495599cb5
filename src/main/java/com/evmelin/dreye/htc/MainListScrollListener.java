/*
 * Loads more words when the user drags the word list near either end. onScroll stores the first
 * visible index, visible count and total count in mainView fields. onScrollStateChanged reads them
 * when a touch scroll (state 1) starts while the adapter position is 0.
 */
package com.evmelin.dreye.htc;

import android.widget.AbsListView;

final class MainListScrollListener implements AbsListView.OnScrollListener {
	final DreMainView mainView;
	
	MainListScrollListener(DreMainView mainView) {
		this.mainView = mainView;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mainView.selectedPos = firstVisibleItem;
		mainView.cursorOffset = visibleItemCount;
		mainView.scrollOffset = totalItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (DreMainView.wordAdapter != null && 
			DreMainView.wordAdapter.position == 0 && scrollState == 1) {
			// offset is the first visible index at the very bottom: 50 items with 10 visible give
			// 40, so selectedPos 40 loads with 1 and selectedPos 0 loads with 0.
			int offset = mainView.scrollOffset - mainView.cursorOffset;
			if (mainView.selectedPos == offset) {
				DreMainView.loadMoreWords(mainView, 1);
				mainView.topPosition = 0;
			} else if (mainView.selectedPos == 0) {
				DreMainView.loadMoreWords(mainView, 0);
				mainView.topPosition = 0;
			}
			// Positions one or two rows past or short of offset also lead to a load with 1 below.
			if (mainView.selectedPos == offset + 1 || mainView.selectedPos == offset + 2) {
				mainView.topPosition++;
			}
			if (mainView.selectedPos == offset - 1 || mainView.selectedPos == offset - 2) {
				mainView.topPosition++;
			}
			if (mainView.topPosition > 0) {
				DreMainView.loadMoreWords(mainView, 1);
				mainView.topPosition = 0;
			}
		}
	}
}
