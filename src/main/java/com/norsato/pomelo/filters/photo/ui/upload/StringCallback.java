/*
 * ValueConsumer that casts each accepted value to String and passes it to
 * UploadActivity.onCoverPathSelected. A value that is not a String throws ClassCastException.
 */
package com.norsato.pomelo.filters.photo.ui.upload;

import com.norsato.pomelo.filters.photo.base.ValueConsumer;

public final class StringCallback implements ValueConsumer {
    public final UploadActivity mainActivity;

    public StringCallback(UploadActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void accept(Object entityIndexedValue) {
        this.mainActivity.onCoverPathSelected((String) entityIndexedValue);
    }
}
