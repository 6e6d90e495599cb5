/*
 * Tracks the row reached by keyboard or D-pad selection, storing the same keyword, dictionary and
 * id fields as a tap but without opening or toggling anything; HistoryKeyListener later acts on
 * these fields.
 */
package com.evmelin.dreye.htc;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class HistoryItemSelectListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    public final void onItemSelected(AdapterView listview, View view, int pos, long id)
    {
        if(pos >= 0)
        {
            Cursor cursor1 = (Cursor)listview.getItemAtPosition(pos);
            owner.currentKeyword = cursor1.getString(owner.keywordColumn);
            owner.currentDictName = cursor1.getString(cursor1.getColumnIndex("dictName"));
            owner.currentDictId = cursor1.getInt(cursor1.getColumnIndex("dictID"));
            // As in the click handler, currentId relies on owner.cursor sitting at pos.
            owner.currentId = owner.cursor.getInt(0);
            DreyeHelper.selectedIndex = pos;
            owner.adapter.notifyDataSetChanged();
        }
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    final DreHistoryView owner;

    HistoryItemSelectListener(DreHistoryView view)
    {
        owner = view;
    }
}
