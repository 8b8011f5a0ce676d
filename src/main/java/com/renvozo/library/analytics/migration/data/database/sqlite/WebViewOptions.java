package com.renvozo.library.analytics.migration.data.database.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrade step that adds t_monitor_event, the store of monitored web requests. The step brings the tables to the shape AnalyticsDatabaseHelper.createTables gives them at
 * version 13; a failing step makes onUpgrade rebuild all tables empty.
 */
final class WebViewOptions {

    private WebViewOptions() {
    }

    static void upgradeFromVersion11(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_monitor_event(_id INTEGER PRIMARY KEY AUTOINCREMENT,app_key TEXT NOT NULL,sdk_version TEXT NOT NULL,app_version TEXT NOT NULL,network TEXT NOT NULL,carrier TEXT NOT NULL,device_model TEXT NOT NULL,language TEXT NOT NULL,channel TEXT NOT NULL,imei TEXT NOT NULL,android_id TEXT NOT NULL,iccid TEXT NOT NULL,mac_addr TEXT NOT NULL,http_code INTEGER,resp_code TEXT,elapse_time DOUBLE,is_connect INTEGER,type INTEGER NOT NULL,event_id TEXT,time DOUBLE,params TEXT,error_code INTEGER NOT NULL DEFAULT '0')");
    }
}
