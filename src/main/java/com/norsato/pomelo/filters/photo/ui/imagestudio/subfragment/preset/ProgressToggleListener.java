/*
 * Stateless singleton callback for ProDialogController: each result flag goes straight to the
 * static PresetFragment.resetPurchasePresetId. The private constructor keeps instance the only
 * object of this class.
 */
package com.norsato.pomelo.filters.photo.ui.imagestudio.subfragment.preset;

import com.norsato.pomelo.filters.photo.ui.pro.ProDialogController;

public final class ProgressToggleListener implements ProDialogController.ResultCallback {
    public static final ProgressToggleListener instance = new ProgressToggleListener();
    private ProgressToggleListener() { }

    @Override
    public final void onResult(boolean allow) {
        PresetFragment.resetPurchasePresetId(allow);
    }
}
