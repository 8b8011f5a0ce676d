/*
 * Each test gets a fresh in-memory Room database, with main-thread queries allowed so DAO calls
 * return at once; it is closed after the test. One Favorites preset and twelve My presets are
 * inserted, then the test checks the lookups by type and by online id plus type, and the Recent
 * list's filter, order and cap.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.norsato.pomelo.filters.photo.db.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The presets table (NEW_PRESET_ENTITY) through the app's DAO: the lists by type and the Recent list (the My list's create, rename, reorder and delete: PresetManageJobTest). */
@RunWith(RobolectricTestRunner.class)
public class NewPresetDaoTest {

    private Database database;
    private NewPresetDao dao;

    @Before
    public void open() {
        // A new database per test, so no rows carry over between tests.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database.class)
                .allowMainThreadQueries()
                .build();
        dao = database.getNewPresetDao();
    }

    @After
    public void close() {
        database.close();
    }

    /**
     * A My preset holding one Brightness effect, with the given weight.
     */
    private static NewPresetEntity myPreset(String name, long weight) {
        NewPresetEntity preset = new NewPresetEntity(name);
        preset.setEditEffects("[{\"effectEnum\":\"Brightness\",\"alpha\":0.4}]");
        preset.setWeight(weight);
        preset.setType(PresetType.My.getType());
        return preset;
    }

    private static List<String> names(List<NewPresetEntity> presets) {
        List<String> names = new ArrayList<>();
        for (NewPresetEntity preset : presets) {
            names.add(preset.getName());
        }
        return names;
    }

    @Test
    public void listsKeepToTheirTypeAndRecentIsTheTenLatestUsed() {
        NewPresetEntity favourite = myPreset("Fav", 5);
        // The type is overridden, so this row belongs only to Favorites.
        favourite.setType(PresetType.Favorites.getType());
        favourite.setOnlineId("m7");
        dao.insertAndGetId(favourite);
        for (int i = 1; i <= 12; i++) {
            NewPresetEntity preset = myPreset("P" + i, i);
            // P1 to P11 get update times 1001 to 1011; P12 gets 0, marking it as never used.
            preset.setUpdateTime(i == 12 ? 0 : 1000 + i);
            dao.insertAndGetId(preset);
        }

        assertEquals(Arrays.asList("Fav"), names(dao.findByType(PresetType.Favorites.getType())));
        assertEquals(12, dao.findByType(PresetType.My.getType()).size());
        assertEquals("Fav", dao.findByOnlineIdAndType("m7", PresetType.Favorites.getType()).getName());
        // The same online id under the wrong type gives null, so the lookup matches on both.
        assertNull(dao.findByOnlineIdAndType("m7", PresetType.My.getType()));

        // Never used (time 0) stays out; newest first, at most ten.
        List<NewPresetEntity> recent = dao.getRecent();
        // Of the eleven used My presets, the ten newest remain: P11 (1011) first down to P2
        // (1002), while P1 (1001) falls off as the eleventh.
        assertEquals(10, recent.size());
        assertEquals("P11", recent.get(0).getName());
        assertEquals("P2", recent.get(9).getName());
        assertTrue(!names(recent).contains("P12"));
    }
}
