package com.renvozo.library.analytics.migration.data.database.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade steps of the event index: t_param (params tied to an event row) and, later, the event types. The step brings the tables to the shape AnalyticsDatabaseHelper.createTables gives them at
 * version 13; a failing step makes onUpgrade rebuild all tables empty.
 */
final class IndexSchema {

    private IndexSchema() {
    }

    static void upgradeFromVersion8(SQLiteDatabase db) {
        db.execSQL(ParamColumns.CREATE_TABLE_SQL_COPY);
        db.execSQL("CREATE TRIGGER IF NOT EXISTS trigger_auto_delete_param AFTER DELETE ON t_event BEGIN DELETE FROM t_param WHERE event_id = OLD.event_id AND event_minor_id = OLD._id; END");
    }

    static void upgradeFromVersion11(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_event ADD COLUMN event_type TEXT NOT NULL DEFAULT '1'");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_event_type(_id INTEGER PRIMARY KEY AUTOINCREMENT,event_id TEXT NOT NULL)");
    }
}
