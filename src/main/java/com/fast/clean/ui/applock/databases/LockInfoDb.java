/*
 * Stores one row per package in an SQLite table keyed by package name, with locked held as 0 or 1.
 * isLocked reads a row and setLocked inserts or replaces it; both close the helper after each
 * call, so every call reopens the database.
 */
package com.fast.clean.ui.applock.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app lock's database: the packages the user has locked. */
public class LockInfoDb extends SQLiteOpenHelper {

    public LockInfoDb(Context context) {
        super(context, "applock.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE commlockinfo (packageName TEXT PRIMARY KEY, locked INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isLocked(String packageName) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT locked FROM commlockinfo WHERE packageName = ?", new String[]{packageName})) {
            // A package with no row counts as unlocked, since moveToFirst returns false on an
            // empty result.
            return c.moveToFirst() && c.getInt(0) == 1;
        } finally {
            close();
        }
    }

    public void setLocked(String packageName, boolean locked) {
        ContentValues values = new ContentValues();
        values.put("packageName", packageName);
        values.put("locked", locked ? 1 : 0);
        // CONFLICT_REPLACE makes this an upsert: a second call for the same package replaces its
        // row instead of failing on the primary key.
        getWritableDatabase().insertWithOnConflict("commlockinfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }
}
