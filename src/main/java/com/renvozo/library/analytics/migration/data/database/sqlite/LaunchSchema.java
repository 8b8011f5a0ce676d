package com.renvozo.library.analytics.migration.data.database.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step of t_launch: the source column. The step brings the tables to the shape AnalyticsDatabaseHelper.createTables gives them at
 * version 13; a failing step makes onUpgrade rebuild all tables empty.
 */
final class LaunchSchema {

    private LaunchSchema() {
    }

    static void upgradeFromVersion12(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_launch ADD COLUMN source TEXT");
    }
}
