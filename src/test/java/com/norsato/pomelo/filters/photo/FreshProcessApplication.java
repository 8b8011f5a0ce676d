package com.norsato.pomelo.filters.photo;

import java.lang.reflect.Field;

/**
 * The app's own Application, as the tests' host creates it (robolectric.properties). A device runs
 * the app's start once per process; Robolectric runs every test of a class in one process, and the
 * analytics client refuses a second start in a process. This clears that one process-wide holder,
 * as a fresh process has it, and then runs the app's start unchanged.
 */
public class FreshProcessApplication extends PomeloApplication {

    @Override
    public void onCreate() {
        try {
            Field holder = Class.forName("com.renvozo.library.sdk.BaseClient").getDeclaredField("sInstance");
            holder.setAccessible(true);
            holder.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
