// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): there is
// no remote server, so a fetch activates nothing and each key reads as its default (0 for longs).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Completes at once; its result (false) says no new values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return new Task<>(true, false);
    }

    public long getLong(String key) {
        return 0L;
    }
}
