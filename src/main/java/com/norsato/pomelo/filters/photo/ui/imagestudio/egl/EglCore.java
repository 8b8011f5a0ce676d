package com.norsato.pomelo.filters.photo.ui.imagestudio.egl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.renvozo.library.util.Debug.Debug;

/**
 * One EGL display, context (GLES 2) and surface. Without a window (makeCurrent(null)) it draws
 * into a small pbuffer, which is enough for work that renders into framebuffers.
 */
public class EglCore {

    private static final String TAG = "EglCore";

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;
    private EGLConfig config;

    /**
     * Opens the default display and creates a context sharing with sharedContext (or none).
     */
    public void setup(EGLContext sharedContext) {
        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            Debug.error(TAG, "eglInitialize failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) && count[0] > 0) {
            config = configs[0];
        } else {
            Debug.error(TAG, "eglChooseConfig found no RGBA8888 / ES2 config");
        }
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, sharedContext, contextAttributes, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            Debug.error(TAG, "eglCreateContext failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    /**
     * Creates the surface for the window (a SurfaceTexture or Surface), or a 1x1 pbuffer for null,
     * and makes it and the context current on the calling thread. A previous surface is released.
     */
    public boolean makeCurrent(Object window) {
        releaseSurface();
        if (window instanceof SurfaceTexture || window instanceof Surface) {
            int[] surfaceAttributes = {EGL14.EGL_NONE};
            surface = EGL14.eglCreateWindowSurface(display, config, window, surfaceAttributes, 0);
        } else {
            int[] surfaceAttributes = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
            surface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttributes, 0);
        }
        if (surface == null) {
            surface = EGL14.EGL_NO_SURFACE;
        }
        boolean current = EGL14.eglMakeCurrent(display, surface, surface, context);
        if (!current) {
            Debug.error(TAG, "eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        return current;
    }

    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(display, surface);
    }

    public EGLContext getContext() {
        return context;
    }

    private void releaseSurface() {
        if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
        }
        surface = EGL14.EGL_NO_SURFACE;
    }

    /** Releases the surface, the context and the display; the object may be set up again. */
    public void release() {
        if (display != null && display != EGL14.EGL_NO_DISPLAY) {
            releaseSurface();
            if (context != null && context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        surface = EGL14.EGL_NO_SURFACE;
        config = null;
    }
}
