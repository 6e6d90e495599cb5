/*
 * Handles taps on history rows: it stores the tapped row's keyword, dictionary name, dictionary id
 * and row id on the owner, then opens the definition when selectMode is 0 or toggles the row id in
 * selectedIds when selectMode is 1.
 */
package com.evmelin.dreye.htc;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public final void onItemClick(AdapterView listview, View view, int pos, long id)
    {
        if(pos >= 0)
        {
            Cursor cursor1 = (Cursor)listview.getItemAtPosition(pos);
            owner.currentKeyword = cursor1.getString(owner.keywordColumn);
            owner.currentDictName = cursor1.getString(cursor1.getColumnIndex("dictName"));
            owner.currentDictId = cursor1.getInt(cursor1.getColumnIndex("dictID"));
            // currentId is read from column 0 of owner.cursor, not cursor1, so it matches the
            // tapped row only when the adapter returns that same cursor moved to pos.
            owner.currentId = owner.cursor.getInt(0);
            DreyeHelper.selectedIndex = pos;
            if(DreHistoryView.selectMode == 0)
                owner.openDefinition();
            else
            if (DreHistoryView.selectMode == 1) {
                // A null selection set or a row id of 0 leaves the selection untouched.
                if (owner.selectedIds != null && owner.currentId != 0) {
                    if (owner.selectedIds.contains(Integer.valueOf(owner.currentId)))
                        owner.selectedIds.remove(Integer.valueOf(owner.currentId));
                    else
                        owner.selectedIds.add(Integer.valueOf(owner.currentId));
                    owner.updateDeleteButton();
                    owner.adapter.notifyDataSetChanged();
                }
            }
            // This refresh runs for every non-negative position, whatever selectMode is.
            owner.adapter.notifyDataSetChanged();
        }
    }

    final DreHistoryView owner;

    HistoryItemClickListener(DreHistoryView view)
    {
        owner = view;
    }
}
