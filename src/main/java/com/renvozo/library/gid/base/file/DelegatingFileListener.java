/*
 * Forwards file change events to a listener that can be replaced later; events arriving while none
 * is set are dropped.
 */
package com.renvozo.library.gid.base.file;

public class DelegatingFileListener implements FileHelper.FileChangeListener {

    private FileHelper.FileChangeListener listener;

    public DelegatingFileListener() {
    }

    public DelegatingFileListener(FileHelper.FileChangeListener listener) {
        this.listener = listener;
    }

    public void setListener(FileHelper.FileChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFileChanged(FileHelper fh) {
        // Read once into a local so a concurrent setListener(null) cannot slip between the null
        // check and the call.
        FileHelper.FileChangeListener listener = this.listener;
        if (listener != null) {
            listener.onFileChanged(fh);
        }
    }
}
