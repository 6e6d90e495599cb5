/*
 * Steps the main word list up from a button: after focusing the list it dispatches two press pairs
 * of key code 19 to the activity, then, unless the selection ends on row 0, copies the selected
 * word into the input and moves the engine page to it.
 */
package com.evmelin.dreye.htc;

import android.view.KeyEvent;
import android.view.View;

final class MainUpButtonListener
    implements android.view.View.OnClickListener
{
    public final void onClick(View view)
    {
        String key;
        owner.wordList.requestFocus();
        owner.wordList.requestFocusFromTouch();
        KeyEvent down = new KeyEvent(0, 19);
        owner.dispatchKeyEvent(down);
        KeyEvent up = new KeyEvent(1, 19);
        owner.dispatchKeyEvent(up);
        down = new KeyEvent(0, 19);
        owner.dispatchKeyEvent(down);
        up = new KeyEvent(1, 19);
        owner.dispatchKeyEvent(up);
        int position = owner.wordList.getSelectedItemPosition();
        // When the selection lands on row 0, the input text and the page index are left unchanged.
        if(position != 0)
        {
            key = DreMainView.wordAdapter.getItem(position).toString();
            // The watcher is detached so this setText is not handled as typing, then attached
            // again.
            DreMainView.keyInput.removeTextChangedListener(owner.inputWatcher);
            DreMainView.keyInput.setText(key);
            DreMainView.keyInput.addTextChangedListener(owner.inputWatcher);
            DreMainView.curIndex = DreyeHelper.getEngine().getIndexByKey(key, key.length(), DreyeHelper.getDirection());
            DreyeHelper.setPageIndex(DreMainView.curIndex);
            if(owner.wordList.getSelectedItemPosition() == DreMainView.wordAdapter.getCount() - 1)
                DreMainView.loadWordsAroundSelection(owner, 1);
            else
            if(owner.wordList.getSelectedItemPosition() == 0)
                DreMainView.loadWordsAroundSelection(owner, 0);
        }
    }

    final DreMainView owner;

    MainUpButtonListener(DreMainView view)
    {
        owner = view;
    }
}
