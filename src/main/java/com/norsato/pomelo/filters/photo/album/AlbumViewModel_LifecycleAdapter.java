/*
 * Only ON_START reaches AlbumViewModel.loadAlbums; calls flagged onAny and every other event
 * return without effect. When a MethodCallsLogger is given, the call happens only if the logger
 * approves "loadAlbums" for this event; without one it always happens.
 */
package com.norsato.pomelo.filters.photo.album;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

/**
 * Dispatches lifecycle events to the annotated methods of {@link AlbumViewModel}.
 */
public class AlbumViewModel_LifecycleAdapter implements GeneratedAdapter {

      final AlbumViewModel viewModel;

    AlbumViewModel_LifecycleAdapter(AlbumViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // AlbumViewModel has no ON_ANY method, so this pass has nothing to call.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("loadAlbums", 1)) {
                viewModel.loadAlbums();
            }
            return;
        }
    }
}
