// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common, not served on Maven
// Central): keeps the one default app for the process.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }
}
