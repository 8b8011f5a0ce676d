/*
 * Checks that initNativeLeak copies the static LeakParams native heap threshold into the
 * LeakMonitorConfig it returns.
 */
package com.nordadex.apm.collect.leak.core;

import static org.junit.Assert.assertEquals;

import com.kwai.koom.nativeoom.leakmonitor.LeakMonitorConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The KOOM monitors take the leak settings the config gave. */
@RunWith(RobolectricTestRunner.class)
public class DefaultKOOMInitializerTest {

    @After
    public void tearDown() {
        // The threshold is a static field, so it is reset to 0 to keep the 2048 from reaching
        // other tests.
        LeakParams.nativeHeapAllocatedThreshold = 0;
    }

    @Test
    public void nativeMonitorTakesTheNativeHeapThreshold() {
        LeakParams.nativeHeapAllocatedThreshold = 2048;

        LeakMonitorConfig config = new DefaultKOOMInitializer()
                .initNativeLeak(RuntimeEnvironment.getApplication(), leaks -> { });

        assertEquals(2048, config.getNativeHeapAllocatedThreshold());
    }
}
