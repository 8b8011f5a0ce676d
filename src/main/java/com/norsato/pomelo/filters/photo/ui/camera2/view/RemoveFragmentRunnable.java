/*
 * Deferred action that holds a settings fragment and a fragment manager and, when run, calls the
 * fragment's remove with that manager.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.view;

import androidx.fragment.app.FragmentManager;

public final class RemoveFragmentRunnable implements Runnable {

    public final CameraSettingFragment fragment;
    public final FragmentManager fragmentManager;

    public RemoveFragmentRunnable(CameraSettingFragment fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void run() {
        this.fragment.remove(this.fragmentManager);
    }
}
