/*
 * Consumes the key-down of Enter for the main view; Enter key-up and every other key return false
 * and continue to normal handling.
 */
package com.evmelin.dreye.htc;

import android.view.KeyEvent;
import android.view.View;

final class MainKeyListener
    implements android.view.View.OnKeyListener
{

    public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        
        switch(keyCode)
        {
        case KeyEvent.KEYCODE_ENTER:
            if(KeyEvent.KEYCODE_ENTER == keyCode && keyevent.getAction() == KeyEvent.ACTION_DOWN)
                return true;
            else
                return false;
        }
        return false;
    }

    final DreMainView owner;

    MainKeyListener(DreMainView view)
    {
        owner = view;
    }
}
