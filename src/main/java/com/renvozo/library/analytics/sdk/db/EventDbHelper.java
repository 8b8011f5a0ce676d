package com.renvozo.library.analytics.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event store: the events table (one row per event, with the device info current when it was
 * stored) and the params table (the values every event carries: "event" params at the top of the
 * device info, "global" params under app_global_params).
 */
final class EventDbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "TeemoEvents.db";
    private static final int DB_VERSION = 1;
    static final String TABLE_EVENTS = "events";
    static final String TABLE_PARAMS = "params";
    static final String COLUMN_KEY = "key";
    static final String COLUMN_VALUE = "value";
    static final String COLUMN_KIND = "kind";
    static final int KIND_EVENT = 0;
    static final int KIND_GLOBAL = 1;

    private static volatile EventDbHelper instance;

    private EventDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    static EventDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDbHelper.class) {
                if (instance == null) {
                    instance = new EventDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EVENTS + "("
                + EventDbContract.EventColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + EventDbContract.EventColumns.EVENT_ID + " TEXT,"
                + EventDbContract.EventColumns.EVENT_TYPE + " INTEGER,"
                + EventDbContract.EventColumns.EVENT_SOURCE + " INTEGER,"
                + EventDbContract.EventColumns.TIME + " INTEGER,"
                + EventDbContract.EventColumns.DURATION + " INTEGER,"
                + EventDbContract.EventColumns.PARAMS + " TEXT,"
                + EventDbContract.EventColumns.DEVICE_INFO + " TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PARAMS + "("
                + COLUMN_KEY + " TEXT NOT NULL," + COLUMN_VALUE + " TEXT," + COLUMN_KIND + " INTEGER NOT NULL,"
                + "PRIMARY KEY(" + COLUMN_KEY + "," + COLUMN_KIND + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /** A connection of its own, which the caller closes. */
    SQLiteDatabase openDatabase() {
        getWritableDatabase();
        return SQLiteDatabase.openDatabase(getWritableDatabase().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
