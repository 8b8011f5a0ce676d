package com.renvozo.library.analytics.migration.data.database.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step that adds t_page and the trigger that deletes its rows with their session. The step brings the tables to the shape AnalyticsDatabaseHelper.createTables gives them at
 * version 13; a failing step makes onUpgrade rebuild all tables empty.
 */
final class PageSchema {

    private PageSchema() {
    }

    static void upgradeFromVersion8(SQLiteDatabase db) {
        db.execSQL(PageColumns.CREATE_TABLE_SQL_COPY);
        db.execSQL("CREATE TRIGGER IF NOT EXISTS trigger_auto_delete_page AFTER DELETE ON t_session BEGIN DELETE FROM t_page WHERE session_id =  OLD.session_id; END");
    }
}
