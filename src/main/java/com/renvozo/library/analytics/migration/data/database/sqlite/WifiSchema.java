package com.renvozo.library.analytics.migration.data.database.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade steps of t_wifi: the table with its delete trigger, then its name and time columns. The step brings the tables to the shape AnalyticsDatabaseHelper.createTables gives them at
 * version 13; a failing step makes onUpgrade rebuild all tables empty.
 */
final class WifiSchema {

    private WifiSchema() {
    }

    static void upgradeFromVersion9(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_wifi(_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT NOT NULL)");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS trigger_auto_delete_wifi AFTER DELETE ON t_session BEGIN DELETE FROM t_wifi WHERE session_id =  OLD.session_id; END");
    }

    static void upgradeFromVersion10(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_wifi ADD COLUMN name TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE t_wifi ADD COLUMN time INTEGER DEFAULT NULL");
    }
}
