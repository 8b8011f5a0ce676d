// Stand-in for the native image engine's application holder (com.renvozo.core, a native library not
// served): keeps the application context the engine's Java face reads.
package com.renvozo.core;

import android.content.Context;

public class MteApplication {

    private static final MteApplication INSTANCE = new MteApplication();

    private Context context;

    public static MteApplication getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
