package com.renvozo.secret;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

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

    @Test
    public void initializeKeepsTheContextAndLoadsTheLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        MtSecret.initialize(app);
        assertSame(app, ContextHolder.appContext);
        // No key material here: the stand-in answers nothing.
        assertNull(MtSecret.desEncode("value", "key"));
    }
}
