package com.norsato.pomelo.filters.photo.ui.imagestudio.egl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.norsato.pomelo.filters.photo.utils.opengl.GlTaskRunner;

/**
 * A TextureView drawn by a GlRenderer on its own EglRenderThread. The thread starts with the view,
 * so tasks queued before the surface exists run on an off-screen context; frames are drawn once
 * the surface is available.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private final EglRenderThread glThread = new EglRenderThread();

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        setOpaque(false);
        glThread.start();
    }

    public void setRenderer(GlRenderer renderer) {
        glThread.setRenderer(renderer);
    }

    /** The queue of this view's GL thread, handed to the renderer and the tools. */
    public GlTaskRunner getGLThreadExecutor() {
        return glThread;
    }

    public void queueEvent(Runnable runnable) {
        glThread.queueEvent(runnable);
    }

    public void requestRender() {
        glThread.requestRender();
    }

    public void onPause() {
        glThread.pause();
    }

    public void onResume() {
        glThread.resumeRendering();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        glThread.updateSurface(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        glThread.updateSurface(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        glThread.updateSurface(null, 0, 0);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
