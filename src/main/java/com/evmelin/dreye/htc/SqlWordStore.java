/*
 * Keeps two lists of looked-up words, a new-words list and a history list, through the activity's
 * ContentResolver, keyed by dictionary id and keyword. addWord is the main entry. It finds
 * existing rows with queryWordByDictAndKeyword, limits list size by counting with getTableCount
 * and evicting with deleteOldestWord (which reads through queryWords), then inserts a row or
 * raises a times counter, and reports the path it took as a small integer code. The Activity, Uri,
 * Cursor and ContentValues are static fields, so all instances and nested calls share them. The
 * constructor must run before any method reaches the resolver.
 */
package com.evmelin.dreye.htc;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlWordStore implements WordStore {
    private static String logTag = "DatabaseHelper";
    /**
     * Set by each constructor call, so the most recently constructed store's activity serves all
     * instances.
     */
    private static Activity activity;
    private static Uri uri;
    /**
     * Shared scratch cursor that getTableCount, deleteOldestWord, addWord and queryWords all
     * assign, so a value read from it holds only until the next of those calls.
     */
    private static Cursor cursor;
    private static ContentValues values;

    public SqlWordStore(Activity activity) {
        SqlWordStore.activity = activity;
    }

    /**
     * Counts rows by running an unfiltered query and reading getCount. Any exception, including
     * the one a null cursor causes at getCount, is logged and yields 0. A failed count therefore
     * looks like a short list, and addWord then skips eviction.
     */
    private static int getTableCount(WordTable table) {
        int count = 0;
        Uri tableUri;
        // Table value 0 is the new-words list and 1 the history list; every method here switches
        // on these two values.
        switch(table.getValue()) {
            case 0:
                tableUri = NewWordsContract.CONTENT_URI;

                try {
                    cursor = activity.getContentResolver().query(tableUri, WordProjection.historyProjection, (String)null, (String[])null, (String)null);
                    count = cursor.getCount();
                    cursor.close();
                } catch (Exception e) {
                    Log.e("Dr.eye", "e33: Get table length by tableName failed - " + e.toString());
                    e.printStackTrace();
                }
                break;
            case 1:
                tableUri = HistoryContract.CONTENT_URI;

                try {
                    cursor = activity.getContentResolver().query(tableUri, WordProjection.newWordProjection, (String)null, (String[])null, (String)null);
                    count = cursor.getCount();
                    cursor.close();
                } catch (Exception e) {
                    Log.e("Dr.eye", "e34: Get table length by tableName failed - " + e.toString());
                    e.printStackTrace();
                }
                break;
            default:
                Log.e("Dr.eye", "e35: Get table length by tableName failed - No db table");
                throw new IllegalArgumentException("Get table length by tableName failed - No db table");
        }

        return count;
    }

    /**
     * Returns the rows of one list matching a dictionary id and a keyword, newest first, or null
     * when the query throws; the caller owns and closes the cursor. The id is written into the SQL
     * text as a number, while the trimmed keyword is bound to the ? placeholder. For dictId 3 and
     * keyword " apple ", the selection is "dictID  =  3  and  keyword  =  ?" with argument
     * "apple".
     */
    private static Cursor queryWordByDictAndKeyword(WordTable table, int dictId, String keyword) {
        Cursor result = null;
        Uri tableUri;
        StringBuffer selection;
        switch(table.getValue()) {
            case 0:
                tableUri = NewWordsContract.CONTENT_URI;
                selection = new StringBuffer();
                selection.append("dictID".trim());
                selection.append("  =  ");
                selection.append(String.valueOf(dictId).trim());
                selection.append("  and  ");
                selection.append("keyword".trim());
                selection.append("  =  ");
                selection.append("?");

                try {
                    result = activity.getContentResolver().query(tableUri, WordProjection.historyProjection, selection.toString(), new String[]{keyword.trim()}, "createdTime DESC");
                } catch (Exception e) {
                    Log.e("Dr.eye", "e39: Get word by tableName, dictID, keyWord failed - " + e.toString());
                    e.printStackTrace();
                }
                break;
            case 1:
                tableUri = HistoryContract.CONTENT_URI;
                selection = new StringBuffer();
                selection.append("dictID".trim());
                selection.append(" =  ");
                selection.append(String.valueOf(dictId).trim());
                selection.append("  AND  ");
                selection.append("keyword".trim());
                selection.append(" =  ");
                selection.append("?");

                try {
                    result = activity.getContentResolver().query(tableUri, WordProjection.newWordProjection, selection.toString(), new String[]{keyword.trim()}, "createdTime DESC");
                } catch (Exception e) {
                    Log.e("Dr.eye", "e40: Get word by tableName, dictID, keyWord failed - " + e.toString());
                    e.printStackTrace();
                }
                break;
            default:
                Log.e("Dr.eye", "e41: Get word by tableName, dictID, keyWord failed - No db table");
                throw new IllegalArgumentException("Get word by tableName, dictID, keyWord failed - No db table");
        }

        return result;
    }

    /**
     * True only for the basic CJK Unified Ideographs block; ideographs in extension or
     * compatibility blocks count as non-CJK, so a keyword made only of them keeps its own text as
     * pinyin.
     */
    private static boolean isCjkChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    /**
     * Removes the single row with the earliest createdTime and returns the number of rows deleted,
     * or 0 when the list is empty or the delete throws.
     */
    private int deleteOldestWord(WordTable table) {
        int deleted = 0;
        Uri tableUri;
        StringBuffer where;
        switch(table.getValue()) {
            case 0:
                tableUri = NewWordsContract.CONTENT_URI;
                where = new StringBuffer();
                // createdTime is stored as yyyy-MM-dd HH:mm:ss, so ascending text order is
                // chronological and the first row is the oldest; with createdTime as the sort
                // column queryWords adds no dictID prefix, giving ORDER BY createdTime ASC.
                cursor = queryWords(WordTable.TABLE_NEWWORD, "createdTime", SortOrder.ASC);
                if(cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Column 0 of the projection is taken as the row's _id for the delete below.
                    int oldestId = cursor.getInt(0);
                    cursor.close();
                    where.append("_id".trim()).append("  =  ").append(String.valueOf(oldestId));

                    try {
                        return activity.getContentResolver().delete(tableUri, where.toString(), (String[])null);
                    } catch (Exception e) {
                        Log.e("Dr.eye", "e45: Delete old word by tableName failed - " + e.toString());
                        e.printStackTrace();
                    }
                    return deleted;
                } else {
                    if(cursor != null)
                        cursor.close();
                    where.append("_id".trim()).append(" =  (select min(_id) from NewWordsTable )");
                    return deleted;
                }
            case 1:
                tableUri = HistoryContract.CONTENT_URI;
                where = new StringBuffer();
                cursor = queryWords(WordTable.TABLE_HISTORY, "createdTime", SortOrder.ASC);
                if(cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int oldestId = cursor.getInt(0);
                    cursor.close();
                    where.append("_id".trim()).append("  =  ").append(String.valueOf(oldestId));

                    try {
                        return activity.getContentResolver().delete(tableUri, where.toString(), (String[])null);
                    } catch (Exception e) {
                        Log.e("Dr.eye", "e46: Delete old word by tableName failed - " + e.toString());
                        e.printStackTrace();
                    }
                    return deleted;
                } else {
                    cursor.close();
                    where.append("_id".trim()).append(" =  (select min(_id) from HistoryTable )");
                    return deleted;
                }
            default:
                Log.e("Dr.eye", "e47: Delete old word by tableName failed - No db table");
                throw new IllegalArgumentException("Delete old word by tableName failed - No db table");
        }
    }

    /**
     * Deletes the row whose _id equals id and returns the resolver's count of deleted rows: 0 when
     * none matched, or -1 when the delete throws.
     */
    @Override
    public final int deleteWord(WordTable table, int id) {
        int deleted = 0;
        StringBuffer selection;
        // Negative ids are clamped before binding, so deleteWord(table, -5) targets _id 0.
        id = id < 0?0:id;
        String[] selectionArgs;
        Uri tableUri;
        switch(table.getValue()) {
            case 0:
                selection = new StringBuffer();
                selection.append("_id".trim()).append("  = ? ");
                selectionArgs = new String[]{String.valueOf(id).trim()};
                tableUri = NewWordsContract.CONTENT_URI;

                try {
                    deleted = activity.getContentResolver().delete(tableUri, selection.toString(), selectionArgs);
                } catch (Exception e) {
                    Log.e("Dr.eye", "e30: Delete word by tableName, id failed - " + e.toString());
                    e.printStackTrace();
                    deleted = -1;
                }
                break;
            case 1:
                selection = new StringBuffer();
                selection.append("_id".trim()).append(" = ? ");
                selectionArgs = new String[]{String.valueOf(id).trim()};
                tableUri = HistoryContract.CONTENT_URI;

                try {
                    deleted = activity.getContentResolver().delete(tableUri, selection.toString(), selectionArgs);
                } catch (Exception e) {
                    Log.e("Dr.eye", "e31: Delete word by tableName, id failed - " + e.toString());
                    e.printStackTrace();
                    deleted = -1;
                }
                break;
            // Reached only by a WordTable value other than 0 or 1; an unknown table is reported as
            // an error rather than ignored.
            default:
                Log.e("Dr.eye", "e32: Delete word by tableName, id failed - No db table");
                throw new IllegalArgumentException("Delete word by tableName, id failed - No db table");
        }

        return deleted;
    }

    /**
     * Records a lookup of keyword from dictionary dictId in the chosen list and returns a code for
     * the path taken. For new words, the code is 4 when the pair is already present. Otherwise a
     * row is inserted, giving 1 if the oldest row was evicted first, else 2 for a fresh word, or 3
     * when history already holds it and its times count is copied. For history, a missing pair is
     * inserted with times 1 (5, or 6 when a matching new-words row also gets times raised). An
     * existing pair gets times + 1 (7, or 8 with the same new-words raise).
     */
    @Override
    public final int addWord(WordTable table, String keyword, int dictId, String dictName, int dbIndex) {
        // -1 means no code chosen yet; the eviction path sets 1 first, so later branches set their
        // own code only while it is still -1.
        byte result = -1;
        StringBuffer pinyin = new StringBuffer();
        char[] chars = keyword.toCharArray();
        int length = chars.length;
        boolean hasCjk = false;

        // This first pass only decides whether any character is CJK; the conversion pass below
        // depends on that answer.
        for(int i = 0; i < length; ++i) {
            hasCjk |= isCjkChar(chars[i]);
        }

        // When any character is CJK, the pinyin column holds only the readings of the CJK
        // characters and drops the rest, so "中文abc" becomes "zhongwen"; otherwise the whole
        // keyword is stored as it is.
        if(hasCjk) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            // Lowercase, no tone marks, and ü written as the Unicode letter.
            format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

            for(int i = 0; i < length; ++i) {
                if(isCjkChar(chars[i])) {
                    try {
                        // Only the first reading is kept for a character with several; a format
                        // exception skips that character after logging.
                        pinyin.append(PinyinHelper.toHanyuPinyinStringArray(chars[i], format)[0]);
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        Log.e("Dr.eye", "e11: Add word by tableName, keyWord, dictID, dictName, dBIndex failed - " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        } else {
            pinyin.append(keyword);
        }

        int found;
        int times;
        switch(table.getValue()) {
            case 0:
                // The shared uri field is the target of every insert and update below, so each
                // branch sets it before writing.
                uri = NewWordsContract.CONTENT_URI;
                cursor = queryWordByDictAndKeyword(WordTable.TABLE_NEWWORD, dictId, keyword);
                // A null cursor from a failed lookup counts as not found.
                found = cursor != null?cursor.getCount():0;
                if(cursor != null)
                    cursor.close();
                if(found == 0) {
                    // Eviction removes one row, so a list already holding 200 rows still holds 200
                    // after the insert.
                    if(getTableCount(WordTable.TABLE_NEWWORD) >= 200) {
                        this.deleteOldestWord(WordTable.TABLE_NEWWORD);
                        result = 1;
                    }

                    // A word already in history carries its lookup count into the new-words row
                    // instead of starting at 1.
                    cursor = queryWordByDictAndKeyword(WordTable.TABLE_HISTORY, dictId, keyword);
                    found = cursor != null?cursor.getCount():0;
                    if(found == 0) {
                        if(cursor != null)
                            cursor.close();
                        values = new ContentValues();
                        values.put("keyword", keyword);
                        values.put("dictID", Integer.valueOf(dictId));
                        values.put("dictName", dictName);
                        values.put("times", Integer.valueOf(1));
                        // Every inserted row gets 8888 in dbIndex.
                        values.put("dbIndex", Integer.valueOf(8888));
                        values.put("pinyin", pinyin.toString());
                        Date now = new Date();
                        // createdTime is local time at one-second resolution in sortable text
                        // form; deleteOldestWord and the newest-first ordering rely on that text
                        // order.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String createdTime = dateFormat.format(now);
                        values.put("createdTime", createdTime);

                        try {
                            // An insert failure is only logged; the method still returns its code.
                            activity.getContentResolver().insert(uri, values);
                        } catch (Exception e) {
                            Log.e("Dr.eye", "e4: Insert " + keyword + " failed - " + e.toString());
                            e.printStackTrace();
                        }

                        if(result == -1) {
                            result = 2;
                        }

                        return result;
                    }

                    // The first row is the newest matching history row, because the lookup sorts
                    // by createdTime DESC.
                    cursor.moveToFirst();
                    times = cursor.getInt(cursor.getColumnIndex("times"));
                    cursor.close();
                    values = new ContentValues();
                    values.put("keyword", keyword);
                    values.put("times", Integer.valueOf(times));
                    values.put("dbIndex", Integer.valueOf(8888));
                    values.put("dictID", Integer.valueOf(dictId));
                    values.put("dictName", dictName);
                    values.put("pinyin", pinyin.toString());
                    Date now = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String createdTime = dateFormat.format(now);
                    values.put("createdTime", createdTime);

                    try {
                        activity.getContentResolver().insert(uri, values);
                    } catch (Exception e) {
                        Log.e("Dr.eye", "e5: Insert " + keyword + " failed - " + e.toString());
                        e.printStackTrace();
                    }

                    if(result == -1) {
                        result = 3;
                    }

                    return result;
                }

                // The pair is already in new words, so nothing is written and the list is not
                // trimmed.
                result = 4;
                break;
            case 1:
                uri = HistoryContract.CONTENT_URI;
                cursor = queryWordByDictAndKeyword(WordTable.TABLE_HISTORY, dictId, keyword);
                found = cursor != null?cursor.getCount():0;
                if(found == 0) {
                    if(cursor != null)
                        cursor.close();
                    // Trimming the history list does not change the returned code, so callers
                    // cannot tell whether a row was evicted.
                    if(getTableCount(WordTable.TABLE_HISTORY) >= 200) {
                        this.deleteOldestWord(WordTable.TABLE_HISTORY);
                    }

                    values = new ContentValues();
                    values.put("keyword", keyword);
                    values.put("times", Integer.valueOf(1));
                    values.put("dbIndex", Integer.valueOf(8888));
                    values.put("dictID", Integer.valueOf(dictId));
                    values.put("dictName", dictName);
                    values.put("pinyin", pinyin.toString());
                    Date now = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String createdTime = dateFormat.format(now);
                    values.put("createdTime", createdTime);

                    try {
                        activity.getContentResolver().insert(uri, values);
                    } catch (Exception e) {
                        Log.e("Dr.eye", "e6: Insert " + keyword + " failed - " + e.toString());
                        e.printStackTrace();
                    }

                    // After history is recorded, a matching new-words row has its times raised
                    // too, so both lists count the same lookup.
                    cursor = queryWordByDictAndKeyword(WordTable.TABLE_NEWWORD, dictId, keyword);
                    found = cursor != null?cursor.getCount():0;
                    if(found == 0) {
                        if(cursor != null)
                            cursor.close();
                        result = 5;
                        return result;
                    }

                    uri = NewWordsContract.CONTENT_URI;
                    cursor.moveToFirst();
                    times = cursor.getInt(cursor.getColumnIndex("times"));
                    cursor.close();
                    // Read, increment, write back: a stored 4 becomes 5.
                    ++times;
                    values = new ContentValues();
                    values.put("times", Integer.valueOf(times));
                    Date updateTime = new Date();
                    SimpleDateFormat updateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formattedUpdateTime = updateFormat.format(updateTime);

                    try {
                        StringBuffer selection = new StringBuffer();
                        // Matches the new-words row by both dictionary id and keyword, both bound
                        // as arguments; every row with that pair is updated.
                        selection.append("dictID".trim()).append(" = ? ").append(" and ").append("keyword".trim()).append(" = ? ");
                        String[] selectionArgs = new String[]{String.valueOf(dictId).trim(), keyword.trim()};
                        int updated = activity.getContentResolver().update(uri, values, selection.toString(), selectionArgs);
                    } catch (Exception e) {
                        Log.e("Dr.eye", "e7: Insert " + keyword + " failed - " + e.toString());
                        e.printStackTrace();
                    }

                    result = 6;
                    break;
                }

                // The pair is already in history: its times rises by one and createdTime is left
                // unchanged, so repeated lookups do not move the word's place in eviction order.
                uri = HistoryContract.CONTENT_URI;
                cursor.moveToFirst();
                times = cursor.getInt(cursor.getColumnIndex("times"));
                cursor.close();
                ++times;
                values = new ContentValues();
                values.put("times", Integer.valueOf(times));

                try {
                    StringBuffer selection = new StringBuffer();
                    selection.append("dictID".trim()).append(" = ? ").append(" and ").append("keyword".trim()).append(" = ? ");
                    String[] selectionArgs = new String[]{String.valueOf(dictId).trim(), keyword.trim()};
                    int updated = activity.getContentResolver().update(uri, values, selection.toString(), selectionArgs);
                } catch (Exception e) {
                    Log.e("Dr.eye", "e8: Insert " + keyword + " failed - " + e.toString());
                    e.printStackTrace();
                }

                // The same increment is then applied to the new-words row when one exists.
                cursor = queryWordByDictAndKeyword(WordTable.TABLE_NEWWORD, dictId, keyword);
                if(cursor.getCount() == 0) {
                    cursor.close();
                    result = 7;
                    return result;
                }

                uri = NewWordsContract.CONTENT_URI;
                cursor.moveToFirst();
                int newWordTimes = cursor.getInt(cursor.getColumnIndex("times"));
                cursor.close();
                ++newWordTimes;
                values = new ContentValues();
                values.put("times", Integer.valueOf(newWordTimes));

                try {
                    StringBuffer selection = new StringBuffer();
                    selection.append("dictID".trim()).append(" = ? ").append(" and ").append("keyword".trim()).append(" = ? ");
                    String[] selectionArgs = new String[]{String.valueOf(dictId).trim(), keyword.trim()};
                    int updated = activity.getContentResolver().update(uri, values, selection.toString(), selectionArgs);
                } catch (Exception e) {
                    Log.e("Dr.eye", "e9: Insert " + keyword + " failed - " + e.toString());
                    e.printStackTrace();
                }

                result = 8;
                break;
            default:
                Log.e("Dr.eye", "e10: Insert " + keyword + " failed - No db table");
                throw new IllegalArgumentException("Insert " + keyword + " failed - No db table");
        }

        return result;
    }

    /**
     * Returns all rows of one list, positioned on the first row, ordered as sortColumn and
     * sortOrder ask; the cursor is also kept in the shared field and the caller closes it. Any
     * sort column other than createdTime is grouped by dictionary first: "keyword" with ASC yields
     * "dictID,keyword ASC", while "createdTime" with DESC yields just "createdTime DESC".
     */
    @Override
    public final Cursor queryWords(WordTable table, String sortColumn, SortOrder sortOrder) {
        Uri tableUri;
        StringBuffer orderBy;
        switch(table.getValue()) {
            case 0:
                orderBy = new StringBuffer();
                // A null sortColumn falls to the createdTime DESC default below.
                if(sortColumn != null && !sortColumn.equals("createdTime")) {
                    orderBy.append("dictID,");
                }

                // A column given without an order still gets the dictID prefix above, so
                // ("keyword", null) produces "dictID,createdTime DESC".
                if(sortColumn != null && sortOrder != null) {
                    orderBy.append(sortColumn.trim());
                    switch(sortOrder.getValue()) {
                        case 100:
                            orderBy.append(" ").append("DESC");
                            break;
                        case 101:
                            orderBy.append(" ").append("ASC");
                            break;
                        default:
                            Log.e("Dr.eye", "e50: Get words failed - No this type");
                            throw new IllegalArgumentException("Get words failed - No this type");
                    }
                } else {
                    orderBy.append("createdTime DESC");
                }

                tableUri = NewWordsContract.CONTENT_URI;

                try {
                    cursor = activity.getContentResolver().query(tableUri, WordProjection.historyProjection, (String)null, (String[])null, orderBy.toString());
                    // On an empty list moveToFirst returns false and the cursor is returned
                    // anyway, so callers check getCount before reading.
                    cursor.moveToFirst();
                    return cursor;
                } catch (Exception e) {
                    Log.e("Dr.eye", "e15: Get words by tableName, sortColumn, sortType failed - " + e.toString());
                    e.printStackTrace();
                }
                // A failed new-words query returns null, while the history case ends in the
                // exception below.
                return null;
            case 1:
                orderBy = new StringBuffer();
                if(sortColumn != null && !sortColumn.equals("createdTime")) {
                    orderBy.append("dictID,");
                }

                if(sortColumn != null && sortOrder != null) {
                    orderBy.append(sortColumn.trim());
                    switch(sortOrder.getValue()) {
                        case 100:
                            orderBy.append(" ").append("DESC");
                            break;
                        case 101:
                            orderBy.append(" ").append("ASC");
                            break;
                        default:
                            Log.e("Dr.eye", "e51: Get words failed - No this type");
                            throw new IllegalArgumentException("Get words failed - No this type");
                    }
                } else {
                    orderBy.append("createdTime DESC");
                }

                tableUri = HistoryContract.CONTENT_URI;

                try {
                    cursor = activity.getContentResolver().query(tableUri, WordProjection.newWordProjection, (String)null, (String[])null, orderBy.toString());
                    cursor.moveToFirst();
                    return cursor;
                } catch (Exception e) {
                    Log.e("Dr.eye", "e16: Get words by tableName, sortColumn, sortType failed - " + e.toString());
                    e.printStackTrace();
                }
                // a failed query falls through to the error below
            default:
                Log.e("Dr.eye", "e17: Get words by tableName, sortColumn, sortType failed - No db table");
                throw new IllegalArgumentException("Get words by tableName, sortColumn, sortType failed - No db table");
        }
    }
}
