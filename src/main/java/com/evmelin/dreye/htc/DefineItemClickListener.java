/*
 * Copies the text of a tapped list row into the owning define view's title, so every row view
 * passed in must be a TextView or the cast fails.
 */
package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class DefineItemClickListener implements AdapterView.OnItemClickListener {

	final DreDefineView owner;

	DefineItemClickListener(DreDefineView view) {
		owner = view;
	}

	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		TextView MenuText = (TextView) v;
		owner.titleView.setText(MenuText.getText());
	}
}
