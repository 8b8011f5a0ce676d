/*
 * Names the columns of t_param, which stores name and value pairs attached to one t_event row, and
 * holds its create and drop SQL. event_id holds the event's event_id and event_minor_id that event
 * row's _id; loadSessions reads params by this pair and the t_event delete trigger removes them by
 * it.
 */
package com.renvozo.library.analytics.migration.data.database.sqlite;

import android.provider.BaseColumns;

public class ParamColumns implements BaseColumns {
		public static final String TABLE_NAME = "t_param";

		public static final String COLUMN_PARAM_NAME = "param_name";

		public static final String COLUMN_PARAM_VALUE = "param_value";

		public static final String COLUMN_EVENT_ID = "event_id";

		public static final String COLUMN_EVENT_MINOR_ID = "event_minor_id";

		public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ COLUMN_PARAM_NAME + " TEXT NOT NULL," + COLUMN_PARAM_VALUE + " TEXT NOT NULL," 
			+ COLUMN_EVENT_ID + " TEXT NOT NULL," + COLUMN_EVENT_MINOR_ID + " INTEGER NOT NULL)";

        public static final String CREATE_TABLE_SQL_COPY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ COLUMN_PARAM_NAME + " TEXT NOT NULL," + COLUMN_PARAM_VALUE + " TEXT NOT NULL," 
			+ COLUMN_EVENT_ID + " TEXT NOT NULL," + COLUMN_EVENT_MINOR_ID + " INTEGER NOT NULL)";

    public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
