/*
 * Shows or hides a pair of detail fields tied to the clicked button by id arithmetic, and swaps
 * the button's background icon to match.
 */
package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.ImageButton;

import com.evmelin.dreye.DreEditText;

final class ToggleDetailsClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		int itemId = v.getId();
		ImageButton detailButton = (ImageButton) DreyeHelper.rootLayout.findViewById(itemId + 0);
		// Companion ids are offset by -1000: button 1500 pairs with fields 501 and 502.
		DreEditText dictDetails = (DreEditText) DreyeHelper.rootLayout.findViewById(itemId + 1 - 1000);
		DreEditText dictDefine = (DreEditText) DreyeHelper.rootLayout.findViewById(itemId + 2 - 1000);
		// If either field is missing, the click does nothing.
		if (dictDetails != null && dictDefine != null) {
			// This toggles both fields together and swaps the button icon.
			if (dictDetails.getVisibility() == View.GONE) {
				detailButton.setBackgroundResource(DreyeHelper.buttonIconRes);
				dictDetails.setVisibility(View.VISIBLE);
				dictDefine.setVisibility(View.VISIBLE);
			} else {
				detailButton.setBackgroundResource(DreyeHelper.iconRes);
				dictDetails.setVisibility(View.GONE);
				dictDefine.setVisibility(View.GONE);
			}
		}
	}
}
