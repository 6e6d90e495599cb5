/*
 * Long-click handler that returns true, marking every long press as consumed.
 */
package com.evmelin.dreye.htc;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
