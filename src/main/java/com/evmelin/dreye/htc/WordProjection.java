/*
 * Column lists for history and new-word queries; both hold the same eight columns in the same
 * order, with _id at index 0.
 */
package com.evmelin.dreye.htc;

public final class WordProjection {
	public static final String[] historyProjection = new String[] {
		"_id",	// 0
		"keyword",
		"dictID",
		"dictName",
		"times",
		"dbIndex",
		"createdTime",
		"pinyin"
	};
	public static final String[] newWordProjection = new String[] {
		"_id",	// 0
		"keyword",
		"dictID",
		"dictName",
		"times",
		"dbIndex",
		"createdTime",
		"pinyin"
	};
}
