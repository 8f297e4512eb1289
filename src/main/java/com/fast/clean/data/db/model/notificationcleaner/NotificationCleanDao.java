/*
 * SQLite storage for the notification cleaner, with an apps table mapping each package to a white
 * flag and a log of cleared notifications. Every Dao shares one static DbHelper tied to the
 * application context, so all of them use the same database. getAllApps first inserts newly seen
 * packages as not white and then reads the whole table. updateWhiteState overwrites one package's
 * flag, and the listener service calls isWhite and then addCleaned for each posted notification.
 */
package com.fast.clean.data.db.model.notificationcleaner;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification cleaner's database: the white state of each installed app, and the
 * notifications the cleaner has cleared.
 */
public class NotificationCleanDao {

    private static final String DB_NAME = "notification_clean.db";
    private static final String TABLE_APPS = "apps";
    private static final String TABLE_CLEANED = "cleaned_notifications";

    /** One open database for the whole app. */
    private static DbHelper sHelper;

    private final Context context;
    private final DbHelper helper;

    public NotificationCleanDao(Context context) {
        this.context = context.getApplicationContext();
        // The lock on the class stops two threads creating Daos at once from each building a
        // helper.
        synchronized (NotificationCleanDao.class) {
            // A new helper is made only when none exists or the application context differs.
            // Within one process the application context is the same object.
            if (sHelper == null || sHelper.context != this.context) {
                sHelper = new DbHelper(this.context);
            }
            helper = sHelper;
        }
    }

    /** Every installed app but this one, added unmarked when first seen, with its white state. */
    public List<NotificationAppInfo> getAllApps() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // This package is skipped so the cleaner never lists itself.
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if (!info.packageName.equals(context.getPackageName())) {
                ContentValues values = new ContentValues();
                values.put("package_name", info.packageName);
                values.put("is_white", 0);
                // CONFLICT_IGNORE keeps an existing row, so a package already marked white stays
                // white and only new packages get is_white 0. Rows of uninstalled packages stay in
                // the table and are returned below.
                db.insertWithOnConflict(TABLE_APPS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
        List<NotificationAppInfo> apps = new ArrayList<>();
        // Rows come back sorted by package name. try-with-resources closes the cursor even if
        // reading throws.
        try (Cursor c = db.rawQuery("SELECT package_name, is_white FROM apps ORDER BY package_name", null)) {
            while (c.moveToNext()) {
                apps.add(new NotificationAppInfo(c.getString(0), c.getInt(1) != 0));
            }
        }
        return apps;
    }

    public void updateWhiteState(String pkg, boolean isWhite) {
        ContentValues values = new ContentValues();
        values.put("package_name", pkg);
        values.put("is_white", isWhite ? 1 : 0);
        // CONFLICT_REPLACE upserts on the package_name primary key. This also covers packages that
        // getAllApps has not inserted yet.
        helper.getWritableDatabase().insertWithOnConflict(TABLE_APPS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isWhite(String pkg) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT is_white FROM apps WHERE package_name = ?", new String[] {pkg})) {
            // A package with no row counts as not white. So notifications from an app installed
            // after the last getAllApps are cleared.
            return c.moveToFirst() && c.getInt(0) != 0;
        }
    }

    public void addCleaned(CleanedNotification n) {
        ContentValues values = new ContentValues();
        values.put("package_name", n.packageName);
        values.put("title", n.title);
        values.put("text", n.text);
        values.put("post_time", n.postTime);
        // Each call inserts a new row, so the same notification cleared twice is stored twice.
        helper.getWritableDatabase().insert(TABLE_CLEANED, null, values);
    }

    /** The cleared notifications, newest first. */
    public List<CleanedNotification> getCleaned() {
        List<CleanedNotification> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT package_name, title, text, post_time FROM cleaned_notifications ORDER BY post_time DESC, _id DESC", null)) {
            while (c.moveToNext()) {
                list.add(new CleanedNotification(c.getString(0), c.getString(1), c.getString(2), c.getLong(3)));
            }
        }
        return list;
    }

    public void clearCleaned() {
        // Deletes only the log of cleared notifications; the white flags in apps remain.
        helper.getWritableDatabase().delete(TABLE_CLEANED, null, null);
    }

    /** A notification the cleaner took off the status bar. */
    public static class CleanedNotification {
        public final String packageName;
        public final String title;
        public final String text;
        public final long postTime;

        public CleanedNotification(String packageName, String title, String text, long postTime) {
            this.packageName = packageName;
            this.title = title;
            this.text = text;
            this.postTime = postTime;
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {
        /**
         * The constructor compares this field to decide whether the shared helper matches the
         * current application context.
         */
        final Context context;

        DbHelper(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The package_name primary key is what lets the insertWithOnConflict calls ignore or
            // replace by package.
            db.execSQL("CREATE TABLE apps (package_name TEXT PRIMARY KEY, is_white INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE cleaned_notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "package_name TEXT NOT NULL, title TEXT, text TEXT, post_time INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
