package com.norsato.pomelo.filters.photo.utils.opengl;

/**
 * The quads the renderers draw as a triangle strip (four vertices, x and y each).
 *
 * Textures made from bitmaps hold the bitmap's first row at t = 0. Passes into a framebuffer keep
 * that order, so the first row lands in the framebuffer's first row and reads back upright;
 * drawing to the screen turns it so the first row shows at the top.
 */
public final class GlGeometry {

    public static final int BYTES_PER_FLOAT = 4;
    public static final int FLOAT_SIZE_BYTES = BYTES_PER_FLOAT;

    /** Full quad, bottom-left, bottom-right, top-left, top-right, paired with GlTexCoordData. */
    public static final float[] VERTICES = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f,
    };

    /** Texture coordinates for a screen draw with VERTEX_COORDS: the texture's t = 0 row at the top. */
    public static final float[] TEXTURE_COORDS = {
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f,
    };

    /** Screen quad (same corners as VERTICES, scaled by the preview to fit the image). */
    public static final float[] VERTEX_COORDS = VERTICES.clone();

    public static final float[] SCREEN_VERTICES = VERTICES.clone();

    /** Framebuffer quad for TEXTURE_COORDS: top and bottom swapped, so a pass keeps row order. */
    public static final float[] FBO_VERTICES = {
            -1f, 1f,
            1f, 1f,
            -1f, -1f,
            1f, -1f,
    };

    public static final float[] FRAMEBUFFER_VERTEX_COORDS = FBO_VERTICES.clone();

    private GlGeometry() {
    }
}
