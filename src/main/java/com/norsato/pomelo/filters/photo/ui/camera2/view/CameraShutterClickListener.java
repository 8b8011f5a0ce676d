/*
 * Click listener that passes each click, with its view, to onCaptureClick on the
 * WhiteBalanceController supplied at construction and stored in the field whiteBalanceView.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import android.view.View;

public final class CameraShutterClickListener implements View.OnClickListener {

    public final WhiteBalanceController whiteBalanceView;

    public CameraShutterClickListener(WhiteBalanceController whiteBalanceView) {
        this.whiteBalanceView = whiteBalanceView;
    }

    @Override
    public final void onClick(View view) {
        this.whiteBalanceView.onCaptureClick(view);
    }
}
