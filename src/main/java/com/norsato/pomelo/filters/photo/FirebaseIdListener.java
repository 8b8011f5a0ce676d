/*
 * Receives the result of the Firebase app-instance-id lookup started in
 * AppInitializer.initFirebase and stores the id in ApplicationConfig under FIREBASE_ID. Only the
 * shared INSTANCE exists, because the constructor is private.
 */
package com.norsato.pomelo.filters.photo;

import android.text.TextUtils;

import com.norsato.pomelo.filters.photo.store.ApplicationConfig;
import com.norsato.pomelo.filters.photo.store.ConfigManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.renvozo.library.util.Debug.Debug;
import com.nordadex.apm.trace.BlockTrace;

public final class FirebaseIdListener implements OnCompleteListener {
    public static final FirebaseIdListener INSTANCE = new FirebaseIdListener();

    private FirebaseIdListener() {
    }

    @Override
    public final void onComplete(Task task) {
        try {
            BlockTrace.begin(173);
            // FIREBASE_ID is written only when task.isSuccessful() is true and the id is non-empty. Otherwise
            // the stored value is left unchanged.
            if (task.isSuccessful()) {
                // The cast assumes the task yields a String; a null or empty result is handled
                // like a failure.
                String firId = (String) task.getResult();
                if (!TextUtils.isEmpty(firId)) {
                    Debug.debug("dev", "setFirebaseId: " + firId);
                    ConfigManager.getConfig(ApplicationConfig.class).putString("FIREBASE_ID", firId);
                }
            }
        } finally {
            BlockTrace.end(173);
        }
    }
}
