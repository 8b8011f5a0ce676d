/*
 * Tests the two listeners that handle completed tasks at the app's start, checking what each
 * stores in the ApplicationConfig preference store.
 */
package com.norsato.pomelo.filters.photo;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.tasks.Task;
import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.norsato.pomelo.filters.photo.store.PreferenceStore;
import com.renvozo.library.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * BaseApplication is set here, so the full app start does not run before these listeners are
 * called.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StartListenersTest {

    @Test
    public void splashLimitIsNeverBelowOne() {
        // The remote config has no value for the key, which reads as 0.
        SplashLimitListener.INSTANCE.onComplete(new Task<>(true, true));
        // A value read as 0 is stored as 1.
        assertEquals(1L, ConfigManager.getConfig(ApplicationConfig.class).getLong("splash_advertising_limit_times"));
    }

    @Test
    public void firebaseIdIsStoredOnlyFromASuccessfulTaskWithAnId() {
        PreferenceStore config = ConfigManager.getConfig(ApplicationConfig.class);
        FirebaseIdListener.INSTANCE.onComplete(new Task<>(true, "id-1"));
        assertEquals("id-1", config.getString("FIREBASE_ID"));

        // A failed task and a successful task with an empty id both leave the stored "id-1"
        // unchanged.
        FirebaseIdListener.INSTANCE.onComplete(new Task<>(false, "id-2"));
        FirebaseIdListener.INSTANCE.onComplete(new Task<>(true, ""));
        assertEquals("id-1", config.getString("FIREBASE_ID"));
    }
}
