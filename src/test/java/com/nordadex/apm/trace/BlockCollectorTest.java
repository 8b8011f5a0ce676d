package com.nordadex.apm.trace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordadex.apm.collect.trace.config.TraceConfig;
import com.nordadex.apm.config.trace.timing.BlockMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Lag monitoring follows the app: it watches frames while the app is seen, not while it is in the background. */
@RunWith(RobolectricTestRunner.class)
public class BlockCollectorTest {

    private static boolean monitoringFrames() throws Exception {
        Field isStart = BlockMonitor.class.getDeclaredField("isStart");
        isStart.setAccessible(true);
        return isStart.getBoolean(null);
    }

    @Test
    public void framesAreWatchedAgainWhenTheAppComesBackToTheForeground() throws Exception {
        TraceConfig.traceSwitch = true;
        BlockCollector collector = new BlockCollector();

        collector.onAppInvisible();
        assertFalse(monitoringFrames());

        collector.onAppVisible();
        assertTrue(monitoringFrames());
    }
}
