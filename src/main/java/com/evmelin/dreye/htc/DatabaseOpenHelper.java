/*
 * Opens or creates a SQLite database file under the app data directory and caches one connection,
 * bringing its schema to the helper's version through the subclass onCreate and onUpgrade hooks.
 * getWritableDatabase opens the file and runs the versioned create-or-upgrade. getReadableDatabase
 * reuses any open connection or calls getWritableDatabase, and falls back to a read-only open only
 * when that throws SQLiteException. Both getters are synchronized on the helper and share the
 * cached database and an initializing flag.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;

public abstract class DatabaseOpenHelper {
    private final Context context;
    private final String name;
    private final SQLiteDatabase.CursorFactory factory;
    private final int version;
    /**
     * Cached connection; it is replaced only after a new open has fully succeeded.
     */
    private SQLiteDatabase database = null;
    /**
     * True while an open and its create-or-upgrade run, so a hook that calls back into either
     * getter gets an IllegalStateException instead of recursing.
     */
    private boolean initializing = false;
    private final static String logTag = DatabaseOpenHelper.class.getSimpleName();

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        // The cursor factory is held as null and the target version as 18, whatever values are
        // passed in.
        this.factory = null;
        this.version = 18;
    }

    /**
     * Returns fileName inside appDataPath + "databases/", creating that directory first when it is
     * missing; returns null when the directory was absent and mkdirs failed.
     */
    private static File getDatabaseFile(String fileName) {
        File dbFile = null;
        File dir = new File(DreyeHelper.appDataPath + "databases/");
        if(!dir.exists()) {
            boolean created = dir.mkdirs();
            if(created) {
                dbFile = new File(DreyeHelper.appDataPath + "databases/" + fileName);
            }
        } else {
            dbFile = new File(DreyeHelper.appDataPath + "databases/" + fileName);
        }

        return dbFile;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        // A cached read-only connection does not qualify, so a write request reopens the file and
        // replaces it.
        if (this.database != null && this.database.isOpen() && !this.database.isReadOnly()) {
            db = this.database;
        } else {
            if (this.initializing) {
                throw new IllegalStateException("getWritableDatabase called recursively");
            }
            boolean success = false;

            try {
                this.initializing = true;
                if (this.name == null) {
                    // With no name, SQLiteDatabase.create gives an in-memory database that is lost
                    // when closed.
                    db = SQLiteDatabase.create((SQLiteDatabase.CursorFactory)null);
                } else {
                    String path = getDatabaseFile(this.name).getPath();
                    db = SQLiteDatabase.openOrCreateDatabase(path, this.factory);
                }

                int oldVersion = db.getVersion();
                // User version 0 marks a newly created file, so it gets onCreate; any other
                // mismatch, higher or lower, goes to onUpgrade with the old and target versions.
                if (oldVersion != this.version) {
                    // The hook and the new version commit together; if the hook throws, the
                    // transaction ends without setTransactionSuccessful and the stored version is
                    // left unchanged.
                    db.beginTransaction();

                    try {
                        if (oldVersion == 0) {
                            this.onCreate(db);
                        } else {
                            this.onUpgrade(db, oldVersion, this.version);
                        }

                        db.setVersion(this.version);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }

                success = true;
            } finally {
                this.initializing = false;
                // On failure the half-opened database is closed and the previously cached one
                // stays in place.
                if (!success && db != null) {
                    db.close();
                }

            }

            // The previous connection, such as a read-only one, is closed before the new one is
            // cached; errors from that close are ignored.
            if (this.database != null) {
                try {
                    this.database.close();
                } catch (Exception ignored) {
                    ;
                }
            }

            this.database = db;
        }

        return db;
    }

    public final synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db;
        if (this.database != null && this.database.isOpen()) {
            db = this.database;
        } else {
            if (this.initializing) {
                throw new IllegalStateException("getReadableDatabase called recursively");
            }

            try {
                db = this.getWritableDatabase();
            } catch (SQLiteException e) {
                // An in-memory database has no file to reopen read-only, so the error is rethrown.
                if (this.name == null) {
                    throw e;
                }

                Log.e(logTag, "Couldn\'t open " + this.name + " for writing (will try read-only):", e);
                SQLiteDatabase readOnlyDb = null;

                try {
                    this.initializing = true;
                    String path = getDatabaseFile(this.name).getPath();
                    readOnlyDb = SQLiteDatabase.openDatabase(path, this.factory, SQLiteDatabase.OPEN_READONLY);
                    // A read-only file cannot be created or upgraded, so it is accepted only when
                    // it already holds the target version.
                    if (readOnlyDb.getVersion() != this.version) {
                        throw new SQLiteException("Can\'t upgrade read-only database from version " + readOnlyDb.getVersion() + " to " + this.version + ": " + path);
                    }

                    Log.w(logTag, "Opened " + this.name + " in read-only mode");
                    this.database = readOnlyDb;
                    db = this.database;
                } finally {
                    this.initializing = false;
                    // Closes the read-only handle only when it was not adopted as the cache, which
                    // happens when the version check throws.
                    if (readOnlyDb != null && readOnlyDb != this.database) {
                        readOnlyDb.close();
                    }

                }

                return db;
            }
        }

        return db;
    }
}
