package com.norsato.pomelo.filters.photo.utils.opengl;

/**
 * Matrices and quads shared by the preview's touch handling.
 */
public final class GLMatrixConstants {

    /** The unscaled preview quad: bottom-left, bottom-right, top-left, top-right. */
    public static final float[] DEFAULT_VERTICES = GlGeometry.VERTICES.clone();

    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };

    private GLMatrixConstants() {
    }
}
