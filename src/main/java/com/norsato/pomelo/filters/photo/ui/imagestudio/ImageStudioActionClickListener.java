package com.norsato.pomelo.filters.photo.ui.imagestudio;

import android.view.View;

import com.norsato.pomelo.filters.photo.base.BaseActivity;

/**
 * Click listener that hands each click to the preset controller's onSharePreset. The controller
 * receives both the activity supplied at construction and the clicked view, and the listener does
 * nothing else.
 */
public final class ImageStudioActionClickListener implements View.OnClickListener {
    public final PresetController toolbarPresenter;
    public final BaseActivity activity;

    public ImageStudioActionClickListener(PresetController toolbarPresenter, BaseActivity baseActivity) {
        this.toolbarPresenter = toolbarPresenter;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        toolbarPresenter.onSharePreset(activity, view);
    }
}
