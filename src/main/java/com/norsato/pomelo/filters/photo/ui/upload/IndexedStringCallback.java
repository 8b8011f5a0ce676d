/*
 * ValueConsumer that keeps a position fixed at construction. On accept, it casts the value to
 * String and calls UploadActivity.onPathSelected with that position, so one activity method can
 * serve several indexed slots.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class IndexedStringCallback implements ValueConsumer {
    public final UploadActivity mainActivity;
    public final int position;

    public IndexedStringCallback(UploadActivity mainActivity, int position) {
        this.mainActivity = mainActivity;
        this.position = position;
    }

    @Override
    public final void accept(Object entityIndexedValue) {
        this.mainActivity.onPathSelected(this.position, (String) entityIndexedValue);
    }
}
