package com.norsato.pomelo.filters.photo.utils.env;

import com.norsato.pomelo.filters.photo.BuildConfig;

/**
 * The build environment: a test build logs everything and reads the test remote-config keys.
 */
public class AppEnv {

    public static boolean isTest() {
        return BuildConfig.IS_TEST_BUILD;
    }
}
