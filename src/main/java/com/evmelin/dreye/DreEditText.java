package com.evmelin.dreye;

import android.content.Context;
import android.widget.EditText;

/**
 * The text field that shows each line of a definition.
 */
public class DreEditText extends EditText {

	/**
	 * With only a context constructor, layout inflation cannot create this field; it must be built
	 * in code.
	 */
	public DreEditText(Context context) {
		super(context);
	}
}
