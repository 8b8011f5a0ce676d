/*
 * Checks the Room Database class two ways under Robolectric: the instance Database.getInstance
 * returns after the app's start has built it, and a database that Room opens from a hand-made
 * version-1 SQLite file, using the migrations read out of Database by reflection. Both tests open
 * the writable database and expect version 7 and a schema holding every name in TABLES. They then
 * read rows through the FilterDao that getFilterGroupDao returns. StandInServer is started once
 * for the class, before either test runs.
 */
package com.norsato.pomelo.filters.photo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterDao;
import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import standin.StandInServer;

/**
 * The app's Room database: the file the app's start opens, an old version-1 file upgraded through
 * Database.MIGRATIONS, and the filter table's DAO.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Table names every opened schema must contain, in upper case to match what tables returns.
     * The checks use containsAll, so extra tables in the file do not fail them.
     */
    private static final Set<String> TABLES = new TreeSet<>(Arrays.asList("FILTER", "IMAGE_ENTITY",
            "PRESET_ENTITY", "FILTER_GROUP", "FILTER_TAG", "NEW_PRESET_ENTITY", "HASH_TAG_ENTITY",
            "MAKEUP_STYLE_ENTITY", "SPLASH_ADVERTISING_ENTITY"));

    /**
     * Runs once before the first test of the class; the returned server is not kept, since neither
     * test addresses it directly.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Lists the name of every sqlite_master row of type 'table' in a sorted set.
     * Try-with-resources closes the cursor even when a read throws.
     */
    private static Set<String> tables(SupportSQLiteDatabase db) {
        Set<String> names = new TreeSet<>();
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table'")) {
            while (cursor.moveToNext()) {
                // Column 0 is the only selected column, name. Upper-casing it makes the comparison
                // with TABLES ignore how each table was cased when created.
                names.add(cursor.getString(0).toUpperCase());
            }
        }
        return names;
    }

    @Test
    public void theAppsStartOpensTheDatabaseWithItsTablesAndTheFilterDaoKeepsItsRules() {
        // The start (InitTask) has built the database; this is the same instance the app uses.
        Database database = Database.getInstance(RuntimeEnvironment.getApplication());
        // getWritableDatabase opens the file if it is not open yet, so the version and schema
        // checks below see the state after any creation or migration.
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        assertEquals(7, db.getVersion());
        assertTrue(tables(db).containsAll(TABLES));

        FilterDao filters = database.getFilterGroupDao();
        // Clearing first means the index-0 reads below see only rows this test inserts, whatever
        // the app start or an earlier test left in the table.
        filters.deleteAll();
        FilterEntity first = new FilterEntity(7, "Mono", 2, 80, "mono", 1, 1, "http://x/f.zip", 3, "desc",
                2, true, false, true, "md5", false, "http://x/s");
        filters.insert(first);
        // The table holds exactly one row at this point, so index 0 is the row just inserted.
        FilterEntity read = filters.getAll().get(0);
        // Every column lands in its own field: the last one, shareUrl, and the booleans included.
        assertEquals("Mono", read.getName());
        assertEquals(2, read.getGroupId());
        assertEquals(80, read.getAlpha());
        assertEquals(3, read.getGroupSort());
        assertEquals(2, read.getUnlockType());
        assertTrue(read.isInternal());
        assertFalse(read.isUnlocked());
        assertTrue(read.isDownloaded());
        assertEquals("md5", read.getFileMD5());
        assertEquals("http://x/s", read.getShareUrl());

        // Insert replaces a row with the same id.
        filters.insert(new FilterEntity(7, "Mono 2", 80));
        List<FilterEntity> all = filters.getAll();
        // One row, not two, after a second insert with id 7; the second insert uses the
        // three-argument constructor, so only its name is checked.
        assertEquals(1, all.size());
        assertEquals("Mono 2", all.get(0).getName());

        // Update matches by id.
        FilterEntity changed = new FilterEntity(7, "Mono 3", 2, 50, "mono", 1, 1, null, 0, null, 1, false, true, false, null, true, null);
        // updateItem writes every field of changed into the row with id 7, including the nulls and
        // zeros. The asserts pick name 'Mono 3', alpha 50, and the unlocked and redPoint flags,
        // which changed sets to true.
        filters.updateItem(changed);
        read = filters.getAll().get(0);
        assertEquals("Mono 3", read.getName());
        assertEquals(50, read.getAlpha());
        assertTrue(read.isUnlocked());
        assertTrue(read.isRedPoint());

        // Delete matches by id alone, whatever the other fields hold.
        filters.insert(new FilterEntity(8, "Other", 100));
        // The entity passed carries id 7 but another name and alpha 0. Row 7 going and row 8
        // staying shows that the row is found by its key.
        filters.deleteItems(Collections.singletonList(new FilterEntity(7, "anything", 0)));
        all = filters.getAll();
        assertEquals(1, all.size());
        assertEquals(8, all.get(0).getId());
    }

    @Test
    public void aVersionOneFileIsUpgradedToSevenAndKeepsItsRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // File name under the app's database directory; Room.databaseBuilder below opens the same
        // file by this name.
        String name = "pomelo-v1";
        // The version-1 schema: the tables and columns that the migrations start from.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null);
        old.execSQL("CREATE TABLE FILTER (id INTEGER NOT NULL, name TEXT, groupId INTEGER NOT NULL, alpha INTEGER NOT NULL, dirName TEXT, PRIMARY KEY(id))");
        old.execSQL("CREATE TABLE IMAGE_ENTITY (path TEXT, width INTEGER NOT NULL, height INTEGER NOT NULL, modifyTime TEXT, editEffectJson TEXT, effectStack TEXT, oriPath TEXT NOT NULL, PRIMARY KEY(oriPath))");
        old.execSQL("CREATE TABLE PRESET_ENTITY (name TEXT NOT NULL, editEffects TEXT, weight INTEGER NOT NULL, PRIMARY KEY(name))");
        old.execSQL("CREATE TABLE FILTER_GROUP (id INTEGER NOT NULL, name TEXT, pay INTEGER NOT NULL, PRIMARY KEY(id))");
        // One FILTER row whose survival across every migration step is checked below. The values
        // go in as bind arguments rather than SQL text.
        old.execSQL("INSERT INTO FILTER (id, name, groupId, alpha, dirName) VALUES (?, ?, ?, ?, ?)", new Object[]{5, "Old", 1, 70, "old"});
        // setVersion writes SQLite's user_version, which Room reads on open to choose the
        // migrations to run, here starting from 1.
        old.setVersion(1);
        // Closed so that Room opens the file itself and finds version 1.
        old.close();

        // setAccessible lets the test read the field whatever its access modifier, and get(null)
        // works because the field is static.
        Field field = Database.class.getDeclaredField("MIGRATIONS");
        field.setAccessible(true);
        Migration[] migrations = (Migration[]) field.get(null);
        // allowMainThreadQueries stops Room's main-thread check from throwing on the test thread.
        // With no destructive fallback set, a missing step between 1 and 7 makes the open below
        // throw instead of recreating the tables.
        Database database = Room.databaseBuilder(app, Database.class, name)
                .allowMainThreadQueries()
                .addMigrations(migrations)
                .build();
        try {
            // Opening runs 1->2 ... 6->7 and then Room's check of every table against the entities.
            SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
            assertEquals(7, db.getVersion());
            assertTrue(tables(db).containsAll(TABLES));

            List<FilterEntity> filters = database.getFilterGroupDao().getAll();
            assertEquals(1, filters.size());
            FilterEntity kept = filters.get(0);
            assertEquals("Old", kept.getName());
            assertEquals(70, kept.getAlpha());
            // The columns 1->2 added take their defaults.
            assertEquals(1, kept.getVersionType());
            assertEquals(1, kept.getStatus());
            assertTrue(kept.isInternal());
            assertFalse(kept.isUnlocked());
        } finally {
            // Closing in finally releases the file even when an assert above fails.
            database.close();
        }
    }
}
