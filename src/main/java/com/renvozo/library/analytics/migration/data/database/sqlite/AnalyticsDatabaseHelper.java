/*
 * Keeps the analytics SQLite store: it builds and migrates a schema of sessions with their events,
 * event params, launches, pages, wifi records and two more tables, reads complete sessions into a
 * ReportPacker, and later deletes the sessions of a packer. SQLiteOpenHelper calls onCreate,
 * onUpgrade or onDowngrade when the database is opened; onCreate, onDowngrade, upgrades from
 * version 7 or below, and failed upgrades rebuild through createTables, which drops and recreates
 * every table and trigger. Rows that hang off a session are never deleted directly: deleting a
 * t_session row lets the triggers remove them.
 */
package com.renvozo.library.analytics.migration.data.database.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.renvozo.library.analytics.report.AppInfo;
import com.renvozo.library.analytics.report.KeyValue;
import com.renvozo.library.analytics.report.LaunchEvent;
import com.renvozo.library.analytics.report.PageEvent;
import com.renvozo.library.analytics.report.PageInfo;
import com.renvozo.library.analytics.report.ReportPacker;
import com.renvozo.library.analytics.report.SessionInfo;
import com.renvozo.library.analytics.report.WifiEntity;
import com.renvozo.library.migration.params.OldDataUploadParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AnalyticsDatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "AnalyticsSdk.db";

    private static final String TAG = "DatabaseHelper";
    /**
     * Schema version handed to SQLiteOpenHelper; migrate has steps that carry versions 8 through
     * 12 up to 13, so raising it needs a new case there.
     */
    private static final int DB_VERSION = 13;

    public AnalyticsDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * A failure while creating tables is only printed, so onCreate itself returns normally.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTablesQuietly(db);
    }

    /**
     * Any downgrade discards all data: each user table listed in sqlite_master is dropped and the
     * schema is rebuilt at the current version.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        // All names are collected and the cursor closed before the first DROP, so the catalogue is
        // not changed while it is being read.
        List<String> tableNames = new ArrayList<>();
        while (cursor.moveToNext()) {
            tableNames.add(cursor.getString(0));
        }
        cursor.close();

        for (String tableName : tableNames) {
            // Tables whose names begin with sqlite_, such as sqlite_sequence kept for
            // AUTOINCREMENT, belong to SQLite and cannot be dropped.
            if (tableName.startsWith("sqlite_")) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            Log.d(TAG,"Clear database with:" + tableName);
        }

        createTablesQuietly(db);
    }

    /**
     * Runs the stepwise migration in one transaction; if it fails, all the tables are dropped and re-created.
     *
     * @see SQLiteOpenHelper#onUpgrade(SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All migration steps share one transaction; on an exception the catch drops and recreates
        // every table and still marks the transaction successful, so the rebuilt empty schema is
        // committed. endTransaction errors are printed rather than thrown out of onUpgrade.
        db.beginTransaction();

        try {
            migrate(db, oldVersion, newVersion);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            createTablesQuietly(db);
            db.setTransactionSuccessful();
        } finally {
            endTransactionQuietly(db);
        }
    }

    /**
     * Applies one version step and recurses with the next version until the guard stops it.
     * Example with oldVersion 10 and newVersion 13: case 10 runs WifiSchema.upgradeFromVersion10,
     * migrate(11, 13) runs the two version 11 steps, migrate(12, 13) runs
     * LaunchSchema.upgradeFromVersion12, and migrate(13, 13) returns at the guard.
     */
    private void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            return;
        }
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Versions up to 7 are not migrated step by step; their tables are dropped and
                // recreated empty, and no later step runs.
                createTablesQuietly(db);
                break;

            case 8:
                IndexSchema.upgradeFromVersion8(db);
                SessionSchema.upgradeFromVersion8(db);
                PageSchema.upgradeFromVersion8(db);
                migrate(db, 9, newVersion);
                break;

            case 9:
                WifiSchema.upgradeFromVersion9(db);
                migrate(db, 10, newVersion);
                break;

            case 10:
                WifiSchema.upgradeFromVersion10(db);
                migrate(db, 11, newVersion);
                break;
            case 11:
                WebViewOptions.upgradeFromVersion11(db);
                IndexSchema.upgradeFromVersion11(db);
                migrate(db, 12, newVersion);
                break;
            case 12:
                LaunchSchema.upgradeFromVersion12(db);
                migrate(db, 13, newVersion);
                break;
        }
    }

    private static void endTransactionQuietly(SQLiteDatabase db) {
        try {
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets onCreate, onDowngrade and onUpgrade rebuild the schema without throwing; the error is
     * only printed.
     */
    private void createTablesQuietly(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops all eight tables first, then recreates them and the triggers. Dropping a table also
     * drops the triggers attached to it, which is why the CREATE TRIGGER statements, written
     * without IF NOT EXISTS, succeed on a rebuild.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS t_wifi");
        db.execSQL("DROP TABLE IF EXISTS t_session");
        db.execSQL("DROP TABLE IF EXISTS t_event");
        db.execSQL("DROP TABLE IF EXISTS t_launch");
        db.execSQL(ParamColumns.DROP_TABLE_SQL);
        db.execSQL(PageColumns.DROP_TABLE_SQL);
        db.execSQL("DROP TABLE IF EXISTS t_event_type");
        db.execSQL("DROP TABLE IF EXISTS t_monitor_event");

        db.execSQL("CREATE TABLE IF NOT EXISTS t_session(_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT NOT NULL,start_time INTEGER NOT NULL,end_time INTEGER DEFAULT NULL,state INTEGER DEFAULT 0,app_version TEXT,network TEXT,ab_codes TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_event(_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT NOT NULL,event_id TEXT NOT NULL,start_time INTEGER NOT NULL,end_time INTEGER NOT NULL,duration DOUBLE DEFAULT 0,event_type TEXT NOT NULL DEFAULT '1')");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_launch(_id INTEGER PRIMARY KEY AUTOINCREMENT,start_time INTEGER NOT NULL,end_time INTEGER NOT NULL,session_id TEXT NOT NULL, duration DOUBLE DEFAULT 0,source TEXT )");
        db.execSQL(ParamColumns.CREATE_TABLE_SQL);
        db.execSQL(PageColumns.CREATE_TABLE_SQL);
        db.execSQL("CREATE TABLE IF NOT EXISTS t_wifi(_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT NOT NULL, name TEXT DEFAULT NULL, time INTEGER DEFAULT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_event_type(_id INTEGER PRIMARY KEY AUTOINCREMENT,event_id TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_monitor_event(_id INTEGER PRIMARY KEY AUTOINCREMENT,app_key TEXT NOT NULL,sdk_version TEXT NOT NULL,app_version TEXT NOT NULL,network TEXT NOT NULL,carrier TEXT NOT NULL,device_model TEXT NOT NULL,language TEXT NOT NULL,channel TEXT NOT NULL,imei TEXT NOT NULL,android_id TEXT NOT NULL,iccid TEXT NOT NULL,mac_addr TEXT NOT NULL,http_code INTEGER,resp_code TEXT,elapse_time DOUBLE,is_connect INTEGER,type INTEGER NOT NULL,event_id TEXT,time DOUBLE,params TEXT,error_code INTEGER NOT NULL DEFAULT '0')");

        // Deleting a t_session row cascades to the event, launch, page and wifi rows with the same
        // session_id.
        db.execSQL("CREATE TRIGGER trigger_auto_delete_event AFTER DELETE ON t_session BEGIN DELETE FROM t_event WHERE session_id = OLD.session_id; END");
        db.execSQL("CREATE TRIGGER trigger_auto_delete_launch AFTER DELETE ON t_session BEGIN DELETE FROM t_launch WHERE session_id = OLD.session_id; END");
        db.execSQL("CREATE TRIGGER trigger_auto_delete_page AFTER DELETE ON t_session BEGIN DELETE FROM t_page WHERE session_id =  OLD.session_id; END");
        db.execSQL("CREATE TRIGGER trigger_auto_delete_wifi AFTER DELETE ON t_session BEGIN DELETE FROM t_wifi WHERE session_id =  OLD.session_id; END");

        // A param row belongs to one event row, matched by event_id and by event_minor_id equal to
        // that event's _id; events removed by the session trigger therefore also lose their
        // params.
        db.execSQL("CREATE TRIGGER trigger_auto_delete_param AFTER DELETE ON t_event BEGIN DELETE FROM t_param WHERE event_id = OLD.event_id AND event_minor_id = OLD._id; END");
    }

    /**
     * Returns one session's wifi names and times, or null when the cursor is null or there are no
     * rows, so callers test for null rather than emptiness. The sessionId comes from the session
     * argument, not from the row.
     */
    private Collection<WifiEntity> loadWifiRecords(SQLiteDatabase db, SessionInfo session) {
        String tmpQueryWifiSql = "SELECT session_id, name, time FROM t_wifi WHERE session_id = ?";
        Cursor c = db.rawQuery(tmpQueryWifiSql, new String[]{session.sessionId});
        if (c != null) {
            List<WifiEntity> tmpWifis = new ArrayList<WifiEntity>();
            int indexName = c.getColumnIndex("name");
            int indexTime = c.getColumnIndex("time");
            while (c.moveToNext()) {
                WifiEntity tmpWifi = new WifiEntity();
                tmpWifi.sessionId = session.sessionId;
                tmpWifi.name = c.getString(indexName);
                tmpWifi.time = c.getLong(indexTime);
                tmpWifis.add(tmpWifi);
            }
            c.close();

            if (!tmpWifis.isEmpty()) {
                return tmpWifis;
            }
        }
        return null;
    }

    /**
     * Reads all complete sessions with their events, launches, pages and wifi records.
     */
    public ReportPacker loadSessions(OldDataUploadParams params) {
        // Opening writable may run onCreate or onUpgrade first. A session is complete when it has
        // an id, both times and end_time not before start_time; a row with start 100 and end 90 is
        // skipped, and so are its events, launches and pages, because each later query repeats
        // this test through a join on t_session.
        SQLiteDatabase db = getWritableDatabase();
        ReportPacker tmpPacker = new ReportPacker(params);
        Cursor c = db.rawQuery("SELECT * FROM t_session WHERE session_id IS NOT NULL AND start_time IS NOT NULL AND end_time IS NOT NULL AND end_time >= start_time", null);
        if (c != null) {
            while (c.moveToNext()) {
                SessionInfo tmpSession = new SessionInfo();
                tmpSession.sessionId = c.getString(c.getColumnIndex("session_id"));
                tmpSession.startTime = c.getLong(c.getColumnIndex("start_time"));
                tmpSession.endTime = c.getLong(c.getColumnIndex("end_time"));
                tmpSession.appVersion = c.getString(c.getColumnIndex("app_version"));
                tmpSession.network = c.getString(c.getColumnIndex("network"));
                tmpSession.abCodes = c.getString(c.getColumnIndex("ab_codes"));
                tmpPacker.addSession(tmpSession);
            }
            c.close();
        }

        c = db.rawQuery("SELECT events._id, events.event_id, events.session_id, events.start_time, events.duration, events.event_type FROM t_event AS events INNER JOIN t_session AS sessions ON events.session_id = sessions.session_id WHERE events.event_id IS NOT NULL AND events.start_time IS NOT NULL AND sessions.start_time IS NOT NULL AND sessions.end_time IS NOT NULL AND sessions.end_time >= sessions.start_time", null);
        if (c != null) {
            while (c.moveToNext()) {
                AppInfo tmpApp = new AppInfo();
                tmpApp.rowId = c.getLong(c.getColumnIndex("_id"));
                tmpApp.eventId = c.getString(c.getColumnIndex("event_id"));
                tmpApp.sessionId = c.getString(c.getColumnIndex("session_id"));
                tmpApp.startTime = c.getLong(c.getColumnIndex("start_time"));
                tmpApp.duration = c.getDouble(c.getColumnIndex("duration"));
                tmpApp.eventType = c.getString(c.getColumnIndex("event_type"));

                // Params are fetched per event, keyed by the event row's _id, passed as a string,
                // and its event_id, the same pair the delete trigger uses.
                Cursor paramCursor = db.rawQuery("SELECT * FROM t_param WHERE event_minor_id = ? AND event_id = ?",
                        new String[]{tmpApp.rowId + "", tmpApp.eventId});
                if (paramCursor != null) {
                    while (paramCursor.moveToNext()) {
                        KeyValue tmpKV = new KeyValue();
                        tmpKV.key = paramCursor.getString(paramCursor.getColumnIndex(ParamColumns.COLUMN_PARAM_NAME));
                        tmpKV.value = paramCursor.getString(paramCursor.getColumnIndex(ParamColumns.COLUMN_PARAM_VALUE));
                        tmpApp.params.add(tmpKV);
                    }
                    paramCursor.close();
                }
                tmpPacker.addApp(tmpApp);
            }
            c.close();
        }

        // Launches also need a positive duration; one with duration 0 is left out.
        c = db.rawQuery("SELECT launches.session_id, launches.start_time, launches.duration, launches.source FROM t_launch AS launches INNER JOIN t_session AS sessions ON launches.session_id = sessions.session_id WHERE launches.session_id IS NOT NULL AND launches.start_time IS NOT NULL AND launches.duration > 0 AND sessions.start_time IS NOT NULL AND sessions.end_time IS NOT NULL AND sessions.end_time >= sessions.start_time", null);
        if (c != null) {
            while (c.moveToNext()) {
                LaunchEvent tmpItem = new LaunchEvent();
                tmpItem.sessionId = c.getString(c.getColumnIndex("session_id"));
                tmpItem.startTime = c.getLong(c.getColumnIndex("start_time"));
                tmpItem.duration = c.getDouble(c.getColumnIndex("duration"));
                tmpItem.source = c.getString(c.getColumnIndex("source"));
                tmpPacker.addLaunch(tmpItem);
            }
            c.close();
        }

        // Pages and wifi records are read for each session the packer returns, so they follow the
        // sessions added by the first query.
        for (SessionInfo tmpSession : tmpPacker.getSessions()) {
            c = db.rawQuery("SELECT pages.session_id, pages.page_id, pages.start_time, pages.end_time FROM t_page AS pages INNER JOIN t_session AS sessions ON pages.session_id = sessions.session_id WHERE pages.session_id = ?"
                    + " AND pages.start_time IS NOT NULL AND sessions.start_time IS NOT NULL AND sessions.end_time IS NOT NULL AND sessions.end_time >= sessions.start_time",
                    new String[]{tmpSession.sessionId});
            if (c != null) {
                // A PageInfo is added for each session whose query yields a cursor, even when it
                // holds no pages.
                PageInfo tmpPageInfo = new PageInfo();
                tmpPageInfo.sessionId = tmpSession.sessionId;
                while (c.moveToNext()) {
                    PageEvent tmpPage = new PageEvent();
                    tmpPage.sessionId = tmpSession.sessionId;
                    tmpPage.pageId = c.getString(c.getColumnIndex(PageColumns.COLUMN_PAGE_ID));
                    tmpPage.startTime = c.getLong(c.getColumnIndex(PageColumns.COLUMN_START_TIME));
                    tmpPage.endTime = c.getLong(c.getColumnIndex(PageColumns.COLUMN_END_TIME));
                    tmpPageInfo.pages.add(tmpPage);
                }
                tmpPacker.addPage(tmpPageInfo);
                c.close();
            }

            Collection<WifiEntity> wifis = loadWifiRecords(db, tmpSession);
            if (wifis != null) {
                tmpPacker.addWifis(wifis);
            }
        }

        return tmpPacker;
    }


    /**
     * Deletes each session in the packet by session_id, and the triggers remove its events,
     * params, launches, pages and wifi rows. Returns -1 for a null packet; otherwise the number of
     * delete calls that did not throw, which counts a session even when no row matched.
     */
    public int deleteSessions(ReportPacker pkt) {
        if (pkt == null) {
            return -1;
        }
        SQLiteDatabase mWritableDB = getWritableDatabase();
        int count = 0;
        for (SessionInfo session : pkt.getSessions()) {
            try {
                mWritableDB.delete("t_session", "session_id = ?", new String[]{session.sessionId});
                count += 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Calls createTables directly, so unlike the lifecycle callbacks any SQL error reaches the
     * caller.
     */
    @VisibleForTesting
    void resetTables() {
        SQLiteDatabase mWritableDB = getWritableDatabase();
        createTables(mWritableDB);
    }
}
