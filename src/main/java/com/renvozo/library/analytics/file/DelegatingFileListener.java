/*
 * Forwards file-change callbacks to a replaceable target listener, so the target can be set later
 * or swapped without registering again with the watched file.
 */
package com.renvozo.library.analytics.file;

import com.renvozo.library.analytics.file.FileHelper.OnFileChangedListener;

public class DelegatingFileListener implements OnFileChangedListener {
    private OnFileChangedListener listener;

    public DelegatingFileListener() {
    }

    public DelegatingFileListener(OnFileChangedListener l) {
        this.listener = l;
    }

    public void setListener(OnFileChangedListener l) {
        this.listener = l;
    }

    @Override
    public void onFileChanged(FileHelper file) {
        // Copying the field into a local first means a setListener(null) between the check and the
        // call cannot cause a null dereference.
        OnFileChangedListener l = this.listener;
        if (l != null) {
            l.onFileChanged(file);
        }
    }
}
