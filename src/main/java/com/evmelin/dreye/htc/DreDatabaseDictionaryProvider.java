/*
 * Routes content URIs to SQLite tables: the static UriMatcher turns each URI into NEWWORDS or
 * HISTORY. query, insert, update and delete pick the table from that code and pass the caller's
 * selection, values and sort order through unchanged. The DictionaryDbHelper made in onCreate
 * opens the database on each call, and writes notify the content resolver so that observers can
 * reload. Any URI other than the two exact table paths, including one with a row id appended,
 * throws IllegalArgumentException.
 */
package com.evmelin.dreye.htc;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

/**
 * Content provider over two tables, NewWordsTable and HistoryTable, under the authority
 * com.evmelin.provider.Words.
 */
public class DreDatabaseDictionaryProvider extends ContentProvider {

    private SQLiteDatabase database;

    private DictionaryDbHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the matched table. The change is announced on the
        // request URI even when no row was removed.
        database = dbHelper.getWritableDatabase();
     
        int rowsDeleted = 0;

        switch (uriMatcher.match(uri)) {

            case NEWWORDS:
                rowsDeleted = database.delete("NewWordsTable", selection, selectionArgs);
                break;
            
            case HISTORY:
                rowsDeleted = database.delete("HistoryTable", selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        // Both tables report the same directory MIME type; there is no single-item type, since no
        // item URI is matched.
        switch (uriMatcher.match(uri)) {
            case NEWWORDS:
                // return items directory
            	return "vnd.android.cursor.dir/vnd.google.note";
            case HISTORY:
                // return items directory
            	return "vnd.android.cursor.dir/vnd.google.note";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        database = dbHelper.getWritableDatabase();

        long id = 0;

        switch (uriMatcher.match(uri)) {

            case NEWWORDS:
                id = database.insert("NewWordsTable", null, values);
               
                // SQLiteDatabase.insert returns -1 on failure, so any id above 0 means a new row.
                // The returned URI is the contract's CONTENT_URI with the id appended (id 7 gives
                // a URI ending in /7), and only that row URI is notified.
                if (id > 0) {
                    // success
                    Uri newUri = ContentUris.withAppendedId(NewWordsContract.CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(newUri, null);
                    return newUri;
                } else {
                    // error, throw ex
                    throw new SQLException("Failed to insert row into " + uri);
                }
            case HISTORY:
                id = database.insert("HistoryTable", null, values);
           
                if (id > 0) {
                    // success
                    Uri newUri = ContentUris.withAppendedId(HistoryContract.CONTENT_URI, id);
                    getContext().getContentResolver().notifyChange(newUri, null);
                    return newUri;
                } else {
                    // error, throw ex
                    throw new SQLException("Failed to insert row into " + uri);
                }
                
            default:
            	// Only insert logs before throwing for an unknown URI.
            	Log.e("Dr.eye", "e3: Unknown " + uri); 
                throw new IllegalArgumentException("Unknown " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        // Only the helper is built here; each operation opens the database itself when it runs.
        dbHelper = new DictionaryDbHelper(this, getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        database = dbHelper.getReadableDatabase();
       
        Cursor cursor = null;

        switch (uriMatcher.match(uri)) {

            case NEWWORDS:
                cursor = database.query("NewWordsTable", projection, selection,
                        selectionArgs, null, null, sortOrder);

                // must notify cursor if there is any change to data
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
                
            case HISTORY:
                cursor = database.query("HistoryTable", projection, selection,
                        selectionArgs, null, null, sortOrder);

                // must notify cursor if there is any change to data
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        database = dbHelper.getWritableDatabase();
    	
        int rowsUpdated = 0;

        switch (uriMatcher.match(uri)) {

            case NEWWORDS:
                rowsUpdated = database.update("NewWordsTable", values, selection,
                        selectionArgs);
                break;
                
            case HISTORY:
                rowsUpdated = database.update("HistoryTable", values, selection,
                        selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies even when zero rows changed, since the count is not checked.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsUpdated;
    }

    private static final UriMatcher uriMatcher;

    private static final int NEWWORDS = 1;
    
    private static final int HISTORY = 2;

    static {
        // NO_MATCH makes any unregistered URI return -1 from match, which falls to the default
        // branches. Codes 1 and 2 are the values the switch statements test.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("com.evmelin.provider.Words", "NewWordsTable", NEWWORDS);
        uriMatcher.addURI("com.evmelin.provider.Words", "HistoryTable", HISTORY);
    }

}
