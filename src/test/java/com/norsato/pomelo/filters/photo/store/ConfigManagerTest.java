/*
 * Checks ConfigManager.getConfig under Robolectric. Each config class gets one PreferenceStore,
 * the same instance on later calls, whose values stay apart from other classes' stores. put stores
 * each value so that the matching typed getter reads it back. Keys written through CameraConfig's
 * constants are read back by plain names such as "RATIO".
 */
package com.norsato.pomelo.filters.photo.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvozo.library.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConfigManagerTest {

    @Test
    public void eachSourceHasOneStoreInItsOwnFile() {
        PreferenceStore camera = ConfigManager.getConfig(CameraConfig.class);
        // assertSame shows that getConfig returns the same instance, not a new store on each call.
        assertSame(camera, ConfigManager.getConfig(CameraConfig.class));

        camera.putInt(CameraConfig.ratioKey, 2);
        assertEquals(2, ConfigManager.getConfig(CameraConfig.class).getInt("RATIO"));
        // 2 stays in CameraConfig's store, and ApplicationConfig's store has no RATIO, so its
        // getInt returns 0.
        assertEquals(0, ConfigManager.getConfig(ApplicationConfig.class).getInt("RATIO"));
    }

    @Test
    public void putKeepsTheValueTypeForTheTypedReads() {
        PreferenceStore store = ConfigManager.getConfig(CameraConfig.class);
        // put takes any value; an Integer, a Long, a Boolean and a String each come back through
        // their own typed getter.
        store.put(CameraConfig.filterKey, 12);
        store.put(CameraConfig.filterAlphaKey, 80L);
        store.put(CameraConfig.gridKey, true);
        store.put(CameraConfig.filterTagKey, "warm");

        assertEquals(12, store.getInt("FILTER"));
        assertEquals(80L, store.getLong("FILTER_ALPHA"));
        assertTrue(store.getBoolean("GRID"));
        assertEquals("warm", store.getString("FILTER_TAG"));

        // Putting null leaves no value: getString returns null and the default-taking form returns
        // "none".
        store.put(CameraConfig.filterTagKey, null);
        assertNull(store.getString("FILTER_TAG"));
        assertEquals("none", store.getString("FILTER_TAG", "none"));
        // Neither AIR_LEVEL nor AWB is put in these tests, so they read false and the given
        // default 4.
        assertFalse(store.getBoolean("AIR_LEVEL"));
        assertEquals(4, store.getInt("AWB", 4));
    }
}
