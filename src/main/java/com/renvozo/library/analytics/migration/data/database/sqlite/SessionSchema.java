package com.renvozo.library.analytics.migration.data.database.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step of t_session: the app version, network and ab codes columns. The step brings the tables to the shape AnalyticsDatabaseHelper.createTables gives them at
 * version 13; a failing step makes onUpgrade rebuild all tables empty.
 */
final class SessionSchema {

    private SessionSchema() {
    }

    static void upgradeFromVersion8(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE t_session ADD COLUMN app_version TEXT");
        db.execSQL("ALTER TABLE t_session ADD COLUMN network TEXT");
        db.execSQL("ALTER TABLE t_session ADD COLUMN ab_codes TEXT");
    }
}
