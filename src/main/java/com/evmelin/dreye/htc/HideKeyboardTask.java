/*
 * TimerTask that hides the soft keyboard for the history view's word list, then cancels and clears
 * owner.timer so the timer fires this task once.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class HideKeyboardTask extends TimerTask
{

    public final void run()
    {
        ((InputMethodManager)owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(owner.wordList.getWindowToken(), 0);
        owner.timer.cancel();
        owner.timer = null;
    }

    final DreHistoryView owner;

    HideKeyboardTask(DreHistoryView dreHistoryView)
    {
        super();
        owner = dreHistoryView;
    }
}
