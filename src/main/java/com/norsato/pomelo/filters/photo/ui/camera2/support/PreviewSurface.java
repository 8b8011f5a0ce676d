/*
 * Wraps a SurfaceTexture on a GL texture id and remembers the buffer size last set for it.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.support;

import android.graphics.SurfaceTexture;

public class PreviewSurface {
    private SurfaceTexture surfaceTexture;
    private int width;
    private int height;

    public PreviewSurface(int texID) {
        surfaceTexture = new SurfaceTexture(texID);
    }

    public int getWidth() {
        return width;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Width and height read 0 until this runs; the same size becomes the texture's default buffer
     * size.
     */
    public void setBufferSize(int width, int height) {
        this.height = height;
        this.width = width;
        surfaceTexture.setDefaultBufferSize(width, height);
    }
}
