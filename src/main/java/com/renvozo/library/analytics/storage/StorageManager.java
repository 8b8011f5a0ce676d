/*
 * Front for typed key/value storage that chooses its backing by process. In the main process,
 * every read and write goes to a MainProcessStorage, and a SharedStorage also receives persistent
 * keys. When the shared file changes, a relay overlays the shared values onto the main storage and
 * records the shared version. Other processes read a SubProcessStorage, and their puts are
 * dropped. get and put call awaitInitialization before touching storage, and markInitialized is
 * what builds and loads the storages.
 */
package com.renvozo.library.analytics.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.renvozo.library.a.s.logging.AnalyticsLog;
import com.renvozo.library.analytics.file.DelegatingFileListener;
import com.renvozo.library.analytics.file.FileHelper;
import com.renvozo.library.analytics.sdk.content.AnalyticsContext;
import com.renvozo.library.analytics.thread.InitializerChecker;
import com.renvozo.library.analytics.thread.Initializable;

public class StorageManager extends InitializerChecker implements Initializable {
    private static final String TAG = "StorageManager";

    /**
     * Target of every get and every put; it is assigned only at the end of markInitialized.
     */
    private KeyValueStorage activeStorage;
    /**
     * Stays null outside the main process. Only put uses it, and put returns early in those
     * processes, so the null is never reached.
     */
    private KeyValueStorage sharedStorage;
    private AnalyticsContext analyticsContext;

    public StorageManager(@NonNull AnalyticsContext context) {
        this.analyticsContext = context;
    }

    /**
     * Write helpers: the active storage is always written, and the shared storage only for
     * persistent keys. A null value for a Boolean, Integer or Long key throws on unboxing.
     */
    private void writeBoolean(String k, Boolean v, boolean persistent) {
        activeStorage.putBoolean(k, v);
        if (persistent) {
            sharedStorage.putBoolean(k, v);
        }
    }

    private void writeInt(String k, Integer v, boolean persistent) {
        activeStorage.putInt(k, v);
        if (persistent) {
            sharedStorage.putInt(k, v);
        }
    }

    private void writeLong(String k, Long v, boolean persistent) {
        activeStorage.putLong(k, v);
        if (persistent) {
            sharedStorage.putLong(k, v);
        }
    }

    private void writeString(String k, String v, boolean persistent) {
        activeStorage.putString(k, v);
        if (persistent) {
            sharedStorage.putString(k, v);
        }
    }


    @Override
    public void markInitialized() {
        final AnalyticsContext context = this.analyticsContext;

        BaseStorage mainStorage;
        final boolean isMainProcess = context.isMainProcess();
        if (isMainProcess) {
            mainStorage = new MainProcessStorage(context);
            // The listener is created before the relay because the relay needs the SharedStorage,
            // and the SharedStorage takes the listener in its constructor; setListener then closes
            // the loop.
            final DelegatingFileListener listener = new DelegatingFileListener();
            final SharedStorage sharedStorage = new SharedStorage(context, listener);
            listener.setListener(new FileChangeRelay(mainStorage, sharedStorage));
            // Both storages are loaded before the version check below, since the check reads both
            // of them.
            mainStorage.load();
            sharedStorage.load();
            this.sharedStorage = sharedStorage;
            // 共享文件版本高于本地记录的版本时, 主动触发一次同步
            long vShared = sharedStorage.getVersion();
            // For example, if the main prefs recorded shared version 3 and the shared file is now
            // at 5, then 3 < 5, so the relay runs once to overlay the shared values and record 5.
            if (mainStorage.getLong(StorageKey.PREFS_V_SHARED.name, StorageKey.PREFS_V_SHARED.defaultValue) < vShared) {
                AnalyticsLog.info(TAG, "SharedStorage file changed in app closed state, await sync.");
                // Goes through the delegate, so the relay runs exactly as it would for a real file
                // change.
                listener.onFileChanged(sharedStorage.getFile());
            }
        } else {
            mainStorage = new SubProcessStorage(context);
            mainStorage.load();
        }
        // Assigned only after loading, so isInitialized stays false until the storage is ready.
        this.activeStorage = mainStorage;
        super.markInitialized();
    }

    @Override
    public boolean isInitialized() {
        return activeStorage != null && activeStorage.isInitialized();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(StorageKey<T> key) {
        awaitInitialization();
        T result;
        if (String.class.equals(key.type)) {
            result = (T) activeStorage.getString(key.name, (String) key.defaultValue);
        } else if (Integer.class.equals(key.type)) {
            result = (T) (Integer) activeStorage.getInt(key.name, (int) key.defaultValue);
        } else if (Long.class.equals(key.type)) {
            result = (T) (Long) activeStorage.getLong(key.name, (long) key.defaultValue);
        } else if (Boolean.class.equals(key.type)) {
            result = (T) (Boolean) activeStorage.getBoolean(key.name, (boolean) key.defaultValue);
        } else {
            throw new IllegalArgumentException("Illegal ues:" + key.type.getSimpleName());
        }
        return result;
    }

    /**
     * A separate SharedPreferences file opened in private mode, which the storages above do not
     * manage.
     */
    public SharedPreferences getPrivatizedPrefs() {
        Context appContext = analyticsContext.getAppContext();
        return appContext.getSharedPreferences("TeemoPrivatizedPrefs", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> StorageManager put(StorageKey<T> key, T value) {
        // Non-main processes drop the write without waiting for initialization.
        if (!analyticsContext.isMainProcess()) {
            return this;
        }
        awaitInitialization();
        if (String.class.equals(key.type)) {
            writeString(key.name, (String) value, key.persistent);
        } else if (Integer.class.equals(key.type)) {
            writeInt(key.name, (Integer) value, key.persistent);
        } else if (Long.class.equals(key.type)) {
            writeLong(key.name, (Long) value, key.persistent);
        } else if (Boolean.class.equals(key.type)) {
            writeBoolean(key.name, (Boolean) value, key.persistent);
        } else {
            throw new IllegalArgumentException("Illegal ues:" + key.type.getSimpleName());
        }
        return this;
    }

    private class FileChangeRelay implements FileHelper.OnFileChangedListener {

        private final BaseStorage mainStorage;
        private final BaseStorage sharedStorage;

        public FileChangeRelay(BaseStorage mainStorage, BaseStorage sharedStorage) {
            this.mainStorage = mainStorage;
            this.sharedStorage = sharedStorage;
        }

        @Override
        public void onFileChanged(FileHelper file) {
            AnalyticsLog.info(TAG, "SharedStorage file changed, try overlay.");
            // Overlays the shared values onto the main storage, then stores the shared version
            // under PREFS_V_SHARED so the startup check in markInitialized treats that version as
            // already merged.
            mainStorage.overlayFrom(sharedStorage, false);
            mainStorage.putLong(StorageKey.PREFS_V_SHARED.name, sharedStorage.getVersion());
        }
    }
}
