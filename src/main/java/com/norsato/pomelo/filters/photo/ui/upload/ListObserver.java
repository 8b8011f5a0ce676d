/*
 * LiveData Observer adapter that casts every new value to a raw List and delivers it to
 * UploadActivity.onSampleListChanged.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import java.util.List;

public final class ListObserver implements androidx.lifecycle.Observer {
    public final UploadActivity mainActivity;

    public ListObserver(UploadActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        this.mainActivity.onSampleListChanged((List) obj);
    }
}
