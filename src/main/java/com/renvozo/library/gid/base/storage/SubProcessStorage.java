/*
 * Read-only view of the private data file for processes other than the main one. Every put method
 * discards its input. The class registers itself as a change listener on the file and reloads the
 * JSON whenever it is notified.
 */
package com.renvozo.library.gid.base.storage;

import com.renvozo.library.gid.base.GidContext;
import com.renvozo.library.gid.base.LogUtil;
import com.renvozo.library.gid.base.file.FileHelper;

/**
 * A storage that not support store data.
 */
class SubProcessStorage extends JsonStorage implements StorageEditor, FileHelper.FileChangeListener {

    private static final String TAG = "SubProcessStorage";

    SubProcessStorage(GidContext core) {
        super(core.getPrivateDataFile());

        // Registered in the constructor, before markInitialized loads the file.
        file.observe(this);
    }

    // #################################################################
    // ###################### implement of StorageEditor ###############
    // #################################################################

    @Override
    public StorageEditor putString(String key, String value) {
        return this;
    }

    @Override
    public StorageEditor putBoolean(String key, boolean value) {
        return this;
    }

    @Override
    public StorageEditor putInt(String key, int value) {
        return this;
    }

    @Override
    public StorageEditor putLong(String key, long value) {
        return this;
    }


    // #################################################################
    // ###################### implement of FileChangeListener ##########
    // #################################################################

    @Override
    public void onFileChanged(FileHelper f) {

        LogUtil.logInfo(TAG, "Start reload on file changed:" + f.getPath());

        // Reloading replaces the whole in-memory object with the file's current contents; an
        // unreadable file leaves it empty.
        loadJson();
    }
}
