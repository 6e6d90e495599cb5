/*
 * Holds the content URI of the new-words table; BaseColumns adds the standard _ID and _COUNT
 * names.
 */
package com.evmelin.dreye.htc;

import android.net.Uri;
import android.provider.BaseColumns;

public final class NewWordsContract implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.evmelin.provider.Words/NewWordsTable");
}
