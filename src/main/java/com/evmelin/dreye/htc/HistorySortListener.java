/*
 * Applies a choice from the sort dialog: index 0 re-queries by pinyin and index 1 by createdTime,
 * each storing the mode in owner.sortMode, and the mode is then written to the SORTING_STATE
 * preferences before the dialog closes.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class HistorySortListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialog, int sortMode)
    {
    	Context mContext = owner.activity;

    	// Choosing a sort order always leaves select mode.
    	DreHistoryView.selectMode = 0;
    	if(sortMode == 0)
            {
                owner.queryWords("pinyin", true);
                owner.sortMode = 0;
            } else
            if(sortMode == 1)
            {
                owner.queryWords("createdTime", false);
                owner.sortMode = 1;
            }
        // menuType 1 saves under the history key and 2 under the new-word key; any other menuType
        // saves nothing, and a dialog index other than 0 or 1 re-saves the unchanged sortMode.
        if (owner.menuType == 1) {
        	SharedPreferences sortingState = mContext.getSharedPreferences("SORTING_STATE", Context.MODE_PRIVATE);
        	sortingState.edit().putInt("HISTORY_SORTING_STATE", owner.sortMode).commit();
        } else if(owner.menuType == 2){
        	SharedPreferences sortingState = mContext.getSharedPreferences("SORTING_STATE", Context.MODE_PRIVATE);
        	sortingState.edit().putInt("NEWWORD_SORTING_STATE", owner.sortMode).commit();
        }
        dialog.dismiss();
}

    final DreHistoryView owner;

    HistorySortListener(DreHistoryView dreHistoryView)
    {
        owner = dreHistoryView;
    }
}
