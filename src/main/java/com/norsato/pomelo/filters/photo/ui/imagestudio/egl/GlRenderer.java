package com.norsato.pomelo.filters.photo.ui.imagestudio.egl;

/**
 * Drawing callbacks of an EglRenderThread, called on that thread with its context current. The
 * render thread calls the onGl* forms; by default they hand on to the plain forms, so a renderer
 * implements whichever pair it names.
 */
public interface GlRenderer {

    default void onSurfaceCreated() {
    }

    default void onSurfaceChanged(int width, int height) {
    }

    default void onDrawFrame() {
    }

    default void onGlSurfaceCreated() {
        onSurfaceCreated();
    }

    default void onGlSurfaceChanged(int width, int height) {
        onSurfaceChanged(width, height);
    }

    default void onGlDrawFrame() {
        onDrawFrame();
    }
}
