/*
 * Stateless singleton observer that casts each emitted value to String and shows it as a toast
 * through ToastUtils.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio;

import com.norsato.pomelo.filters.photo.utils.ToastUtils;

public final class StudioMessageObserver implements androidx.lifecycle.Observer {
    public static final StudioMessageObserver INSTANCE = new StudioMessageObserver();

    private StudioMessageObserver() {
    }

    @Override
    public final void onChanged(Object it) {
        ToastUtils.showToast((String) it);
    }
}
