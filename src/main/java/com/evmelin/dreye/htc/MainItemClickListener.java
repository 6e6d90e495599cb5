/*
 * Handles taps on the main word list by branching on the adapter's position field, used as a list
 * state. In state 1 it tries a wildcard lookup, then a spelling correction of the status text, and
 * shows any result list in state 2, or else a single no-similar-word row in state 3. A tap in
 * state 3 clears the input and returns to state 0. In any other state the tapped word is looked
 * up, logged to history and shown in DreDefineView.
 */
package com.evmelin.dreye.htc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class MainItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public final void onItemClick(AdapterView listview, View view, int pos, long id)
    {
        DreMainView.wordAdapter.checkedPosition = pos;
        if(DreMainView.wordAdapter.position == 1)
        {
        String statusText = DreyeHelper.statusText;
            // The wildcard and correction lookups run only in encoding mode 0 or 16384 with
            // getDirection() returning 0.
            if(DreyeHelper.getEncodingMode() == 0 &&  DreyeHelper.getDirection() == 0 || DreyeHelper.getEncodingMode() == 16384
                    && DreyeHelper.getDirection() == 0) {
                if(DreyeHelper.getEngine().isSCwildcard(statusText, DreyeHelper.getDirection()))
                {
                    byte OUTWORD[] = new byte[8192];
                    // The engine fills the 8192-byte OUTWORD and returns a size; a size of 0 falls
                    // through to the correction attempt.
                    int wlSize = DreyeHelper.getEngine().scWildcard(statusText, OUTWORD, 100, 0, DreyeHelper.getDirection());
                    if(wlSize != 0)
                    {
                        DreMainView.showWordList(owner, OUTWORD, wlSize);
                        DreMainView.wordAdapter.position = 2;
                        return;
                    }
                }
                // Correction
                if(DreyeHelper.getEngine().isSCcorrect(statusText, statusText.length(), DreyeHelper.getDirection()))
                {
                    byte OUTWORD[] = new byte[8192];
                    int wlSize = DreyeHelper.getEngine().scCorrect(statusText, OUTWORD, 100, DreyeHelper.getDirection());
                    // The first 31 bytes of OUTWORD pass through copyUntilNul to form t; when the
                    // size is 0 or t equals statusText ignoring case, the correction list is not
                    // shown.
                    byte keyword[] = new byte[31];
                    DreyeHelper.copyBytes(keyword, OUTWORD, 0, 31);
                    String t = new String((DreyeHelper.copyUntilNul(keyword)));
                    if(wlSize != 0 && !t.equalsIgnoreCase(statusText))
                    {
                        DreMainView.showWordList(owner, OUTWORD, wlSize);
                        DreMainView.wordAdapter.position = 2;
                        return;
                    }
                }
            }
            // Reached when neither lookup produced a list, or the encoding mode and direction
            // ruled both out; the adapter then holds one row and moves to state 3.
            DreMainView.wordAdapter.clear();
            DreMainView.wordAdapter.add(owner.getString(R.string.noLikeWord));
            DreMainView.wordAdapter.position = 3;
            DreMainView.wordAdapter.notifyDataSetChanged();
        } else
        if(DreMainView.wordAdapter.position == 3)
        {
            // In state 3 the only row is the no-like-word row, so tapping it resets both the input
            // and the state.
            DreMainView.keyInput.setText("");
            DreMainView.wordAdapter.position = 0;
        } else
        {
            String key = ((TextView)view).getText().toString();
            // A row with empty text only hides the clear button and opens nothing.
            if(key.equals(""))
            {
            	owner.clearButton.setVisibility(View.GONE);
            } else {
            	owner.clearButton.setVisibility(View.VISIBLE);
                DreMainView.curIndex = DreyeHelper.getEngine().getIndexByKey(key, key.length(), DreyeHelper.getDirection());
                DreyeHelper.setPageIndex(DreMainView.curIndex);
                DreMainView.keyInput.removeTextChangedListener(owner.inputWatcher);
                DreMainView.keyInput.setText(key);
                DreMainView.keyInput.setSelection(key.length());
                
                byte OUTWORD[] = new byte[8192];
                // The definition bytes fetched here go to DreDefineView in the bundle as Content,
                // together with TYPE 0 and the current direction.
                DreyeHelper.getEngine().getDefineByKey(key, OUTWORD, DreyeHelper.getDirection());
                Intent iDefine = new Intent(owner,  DreDefineView.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_WORD", key);
                bundle.putInt("TYPE", 0);
                bundle.putInt("DIRECTION", DreyeHelper.getDirection());
                bundle.putByteArray("Content", OUTWORD);
                iDefine.putExtras(bundle);
                // The word is added to the history table before the define view starts, and
                // lastKeyWord is set after the start call.
                DreMainView.historyLogger.addWord(WordTable.TABLE_HISTORY, key,
                        DreyeHelper.getCombinedMode(), DreyeHelper
                                .getLabel(), 8888);
                DreMainView.currentActivity.startActivityForResult(iDefine, 0);
                DreMainView.lastKeyWord = key;
            }
        }
    }

    final DreMainView owner;

    MainItemClickListener(DreMainView view)
    {
        owner = view;
    }
}
