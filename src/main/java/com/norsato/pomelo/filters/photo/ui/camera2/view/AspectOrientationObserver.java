/*
 * Lifecycle observer that casts each emitted value to Integer and passes it, with the layout held
 * from construction, to the static AspectOrientationLayout.bindOrientation.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.lifecycle.Observer;

public final class AspectOrientationObserver implements Observer {

    public final AspectOrientationLayout layout;

    public AspectOrientationObserver(AspectOrientationLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onChanged(Object value) {
        AspectOrientationLayout.bindOrientation(this.layout, (Integer) value);
    }
}
