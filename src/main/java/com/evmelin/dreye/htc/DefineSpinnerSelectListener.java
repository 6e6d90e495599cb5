/*
 * Mirrors the spinner's current choice into the define view's title as plain text; the row view
 * must be a TextView, and when nothing is selected the title keeps whatever it last showed.
 */
package com.evmelin.dreye.htc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class DefineSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	final DreDefineView owner;

	DefineSpinnerSelectListener(DreDefineView view) {
		owner = view;
	}

	public final void onItemSelected(AdapterView parent, View v, int position,
			long id) {

		TextView MenuText = (TextView) v;
		owner.titleView.setText(MenuText
				.getText().toString());
	}

	public final void onNothingSelected(AdapterView arg0) {
	}
}
