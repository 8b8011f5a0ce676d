package com.renvozo.secret;

import static org.junit.Assert.assertNull;

import android.app.Application;

import com.renvozo.library.LibrariesTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The native library mtcrypt is not built: with its package instrumented, Robolectric stands in
// for it (System.loadLibrary is a no-op, native methods answer default values).
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.renvozo.secret")
public class MtSecretTest {

    @BeforeClass
    public static void beforeTheAppStarts() throws Exception {
        LibrariesTestSupport.beforeTheAppStarts();
    }

    /** The app's start (InitTask) initializes the library on its init thread. */
    @Test
    public void appStartInitializesTheLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        LibrariesTestSupport.waitFor(() -> ContextHolder.appContext == app);
        // No key material here: the stand-in answers nothing.
        assertNull(MtSecret.desEncode("value", "key"));
    }
}
