/*
 * Keeps DreHistoryView.selectedIds in step with a row checkbox, whose tag holds the row id as
 * decimal text, then refreshes the delete button to match.
 */
package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.CheckBox;

final class HistoryCheckListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        CheckBox checkBox = (CheckBox)view;
        int i = Integer.parseInt(checkBox.getTag().toString());
        // Boxing the id makes remove match by value; passing a plain int to a List would pick
        // remove by position instead.
        if(checkBox.isChecked())
            DreHistoryView.selectedIds.add(Integer.valueOf(i));
        else
            DreHistoryView.selectedIds.remove(Integer.valueOf(i));
        owner.updateDeleteButton();
    }

    final DreHistoryView owner;

    HistoryCheckListener(DreHistoryView dreHistoryView)
    {
        owner = dreHistoryView;
    }
}
