/*
 * Names the columns of t_page, where each row ties a page id and start time, with an optional end
 * time, to a session, and holds the SQL that AnalyticsDatabaseHelper uses to create and drop it;
 * _ID comes from BaseColumns as "_id".
 */
package com.renvozo.library.analytics.migration.data.database.sqlite;

import android.provider.BaseColumns;

public class PageColumns implements BaseColumns {
		public static final String TABLE_NAME = "t_page";

		public static final String COLUMN_SESSION_ID = "session_id";

		public static final String COLUMN_PAGE_ID = "page_id";

		public static final String COLUMN_START_TIME = "start_time";

		public static final String COLUMN_END_TIME = "end_time";

		public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ COLUMN_SESSION_ID + " TEXT NOT NULL, " + COLUMN_PAGE_ID + " TEXT NOT NULL, " + COLUMN_START_TIME + " INTEGER NOT NULL,"
			+ COLUMN_END_TIME + " INTEGER DEFAULT NULL)";

        /**
         * Same text as CREATE_TABLE_SQL.
         */
        public static final String CREATE_TABLE_SQL_COPY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ COLUMN_SESSION_ID + " TEXT NOT NULL, " + COLUMN_PAGE_ID + " TEXT NOT NULL, " + COLUMN_START_TIME + " INTEGER NOT NULL,"
			+ COLUMN_END_TIME + " INTEGER DEFAULT NULL)";

    public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;

}
