/*
 * Contract for deleting, adding and listing words in one of the WordTable lists; SqlWordStore
 * implements it.
 */
package com.evmelin.dreye.htc;

import android.database.Cursor;

public interface WordStore {
    int deleteWord(WordTable table, int id);

    int addWord(WordTable table, String keyword, int dictId, String dictName, int dbIndex);

    Cursor queryWords(WordTable table, String sortColumn, SortOrder sortOrder);
}
