/*
 * Raw LiveData observer that casts each emitted value to List and passes it to
 * HashTagActivity.onTagsChanged; a value that is not a List throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.share.hashTagManage;

import androidx.lifecycle.Observer;

import java.util.List;

public final class TagsObserver implements Observer {
    public final HashTagActivity activity;

    public TagsObserver(HashTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object item) {
        activity.onTagsChanged((List) item);
    }
}
