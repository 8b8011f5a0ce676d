/*
 * Names the test_config store. Its single key is a non-final static field, assigned in a static
 * initializer inside a BlockTrace pair rather than declared as a constant.
 */
package com.norsato.pomelo.filters.photo.store;

import androidx.annotation.NonNull;

import com.nordadex.apm.trace.BlockTrace;

public class TestConfig implements ConfigSource{

    public static String testLocationSimCode;

    static {
        try {
            BlockTrace.begin(206);
            testLocationSimCode = "test_location_sim_code";
        } finally {
            BlockTrace.end(206);
        }
    }

    @NonNull
    @Override
    public String getName() {
        try {
            BlockTrace.begin(205);
        } finally {
            BlockTrace.end(205);
        }
        return "test_config";
    }
}
