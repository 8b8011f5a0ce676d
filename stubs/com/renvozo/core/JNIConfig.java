// Stand-in for the native engine's configuration entry (com.renvozo.core, native library not
// served): records the context and the folder the engine may write to.
package com.renvozo.core;

import android.content.Context;

public final class JNIConfig {

    private static final JNIConfig INSTANCE = new JNIConfig();

    private Context context;
    private String workPath;

    public static JNIConfig instance() {
        return INSTANCE;
    }

    public void ndkInit(Context context, String workPath) {
        this.context = context == null ? null : context.getApplicationContext();
        this.workPath = workPath;
        MteApplication.getInstance().init(context);
    }

    public String getWorkPath() {
        return workPath;
    }
}
