/*
 * Tests an SQLite helper for the older analytics database by writing rows straight into its
 * tables, loading them into a ReportPacker, packing that to bytes and deleting what was packed.
 * The first test expects only a session with an end time to be loaded, together with the event,
 * parameter, launch and page rows that hang off it. The other two tests write the database file by
 * hand at an older schema version before any helper opens it, so the helper's upgrade runs on
 * first access. A version-8 file keeps its session, and a version-12 file is expected to end with
 * no sessions at version 13.
 */
package com.renvozo.library.analytics.migration.data.database.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renvozo.library.analytics.report.ReportPacker;
import com.renvozo.library.migration.params.OldDataUploadParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The old SDK's sessions are read from its database into one report (only complete sessions and
 * the rows that belong to them), packed to bytes, and deleted with their child rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsDatabaseHelperTest {

    @Test
    public void completeSessionsArePackedAndDeletedWithTheirRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsDatabaseHelper helper = new AnalyticsDatabaseHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        // s_done has a start and an end time, while s_open's null end_time leaves it open. The
        // assertions below expect only s_done to be loaded and deleted.
        insertSession(db, "s_done", 1000L, 2000L, "[3, 0]");
        insertSession(db, "s_open", 3000L, null, null);
        // The returned row id links the parameter row to this event through event_minor_id,
        // alongside the textual event_id.
        long eventRow = insert(db, "t_event", "session_id", "s_done", "event_id", "old_event_e1",
                "start_time", 1100L, "end_time", 1200L, "duration", 0.1d);
        insert(db, "t_param", "param_name", "old_key", "param_value", "old_value",
                "event_id", "old_event_e1", "event_minor_id", eventRow);
        // This event belongs to the open session, so its id must not appear anywhere in the packed
        // bytes.
        insert(db, "t_event", "session_id", "s_open", "event_id", "open_event",
                "start_time", 3100L, "end_time", 3200L);
        insert(db, "t_launch", "session_id", "s_done", "start_time", 1000L, "end_time", 2000L,
                "duration", 1.0d, "source", "launcher_src");
        insert(db, "t_page", "session_id", "s_done", "page_id", "old_page_p1", "start_time", 1300L,
                "end_time", 1400L);

        OldDataUploadParams params = params(app);
        ReportPacker packer = helper.loadSessions(params);
        assertEquals(1, packer.getSessions().size());
        // ISO-8859-1 maps every byte to exactly one char, so contains() can find the ASCII ids
        // whatever bytes surround them.
        String bytes = new String(packer.toBytes(), StandardCharsets.ISO_8859_1);
        for (String expected : new String[]{"s_done", "old_event_e1", "old_key", "old_value",
                "launcher_src", "old_page_p1", "app_key_1"}) {
            assertTrue(expected, bytes.contains(expected));
        }
        assertTrue(!bytes.contains("open_event"));

        // One session was packed, so one is deleted. Afterwards only s_open and its event remain,
        // one row in each table, and s_done's param, launch and page rows are gone with it.
        assertEquals(1, helper.deleteSessions(packer));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "t_session"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "t_event"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "t_param"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "t_launch"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "t_page"));
        helper.close();
    }

    @Test
    public void versionEightDatabaseIsUpgradedKeepingItsSessions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is created at the helper's DB_NAME path before the helper exists, so the helper
        // finds an existing database and upgrades from the stored version.
        SQLiteDatabase old = oldDatabase(app);
        // This hand-made version-8 schema has no ab_codes column in t_session and no source column
        // in t_launch, both of which the first test writes. The upgrade must still keep s_v8 and
        // its event.
        old.execSQL("CREATE TABLE t_event(_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT NOT NULL,event_id TEXT NOT NULL,start_time INTEGER NOT NULL,end_time INTEGER NOT NULL,duration DOUBLE DEFAULT 0)");
        old.execSQL("CREATE TABLE t_launch(_id INTEGER PRIMARY KEY AUTOINCREMENT,start_time INTEGER NOT NULL,end_time INTEGER NOT NULL,session_id TEXT NOT NULL, duration DOUBLE DEFAULT 0)");
        insert(old, "t_session", "session_id", "s_v8", "start_time", 1000L, "end_time", 2000L);
        insert(old, "t_event", "session_id", "s_v8", "event_id", "v8_event", "start_time", 1100L,
                "end_time", 1200L);
        // setVersion writes SQLite's user_version, which SQLiteOpenHelper compares with the
        // helper's own version to decide that onUpgrade runs.
        old.setVersion(8);
        old.close();

        AnalyticsDatabaseHelper helper = new AnalyticsDatabaseHelper(app);
        OldDataUploadParams params = params(app);
        ReportPacker packer = helper.loadSessions(params);
        // The version is read after loadSessions, which opened the database and so ran the
        // upgrade.
        assertEquals(13, helper.getReadableDatabase().getVersion());
        assertEquals(1, packer.getSessions().size());
        String bytes = new String(packer.toBytes(), StandardCharsets.ISO_8859_1);
        assertTrue(bytes.contains("v8_event"));
        helper.close();
    }

    @Test
    public void failedUpgradeRebuildsTheTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = oldDatabase(app);
        // A version-12 file holding only t_session is expected to fail its upgrade. The helper
        // must still end at version 13 with no sessions to load.
        old.setVersion(12);
        old.close();

        AnalyticsDatabaseHelper helper = new AnalyticsDatabaseHelper(app);
        OldDataUploadParams params = params(app);
        assertEquals(0, helper.loadSessions(params).getSessions().size());
        assertEquals(13, helper.getReadableDatabase().getVersion());
        helper.close();
    }

    private static SQLiteDatabase oldDatabase(Application app) {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                app.getDatabasePath(AnalyticsDatabaseHelper.DB_NAME), null);
        // t_session as it stands in the old file; each test adds the other tables its version
        // should have.
        old.execSQL("CREATE TABLE t_session(_id INTEGER PRIMARY KEY AUTOINCREMENT,session_id TEXT NOT NULL,start_time INTEGER NOT NULL,end_time INTEGER DEFAULT NULL,state INTEGER DEFAULT 0)");
        return old;
    }

    private static OldDataUploadParams params(Application app) {
        // Of these arguments, only "app_key_1" is checked, as text inside the packed report.
        return new OldDataUploadParams(app, "app_key_1", "device_1", "client_1", 1, true, false, null, "1.0.0", 1);
    }

    private static void insertSession(SQLiteDatabase db, String id, Long start, Long end, String abCodes) {
        insert(db, "t_session", "session_id", id, "start_time", start, "end_time", end, "ab_codes", abCodes);
    }

    /**
     * pairs alternate column name and value, so an odd count throws at pairs[i + 1]. null becomes
     * SQL NULL, Long and Double keep numeric types, and anything else is stored as its toString
     * text. insertOrThrow throws on a failed insert, such as an unset NOT NULL column, instead of
     * returning -1.
     */
    private static long insert(SQLiteDatabase db, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Long) {
                values.put(key, (Long) value);
            } else if (value instanceof Double) {
                values.put(key, (Double) value);
            } else {
                values.put(key, value.toString());
            }
        }
        return db.insertOrThrow(table, null, values);
    }
}
