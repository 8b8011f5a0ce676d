package com.norsato.pomelo.filters.photo.utils.opengl;

/**
 * Texture coordinates for GlGeometry.VERTICES, optionally turned and flipped.
 */
public final class GlTexCoordData {

    private static final float[] TEX_COORDS = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };

    private GlTexCoordData() {
    }

    public static float[] getTexCoords() {
        return TEX_COORDS.clone();
    }

    public static float[] getDefaultTexCoords() {
        return getRotatedTexCoords(Rotation.NORMAL, false, false);
    }

    /**
     * The coordinates that show the texture turned clockwise by rotation, then mirrored
     * horizontally and/or vertically.
     */
    public static float[] getRotatedTexCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] result = new float[TEX_COORDS.length];
        int quarterTurns = (rotation == null ? 0 : rotation.asInt()) / 90;
        for (int i = 0; i < TEX_COORDS.length; i += 2) {
            float s = TEX_COORDS[i];
            float t = TEX_COORDS[i + 1];
            // Showing the image turned clockwise means sampling it turned counter-clockwise.
            for (int turn = 0; turn < quarterTurns; turn++) {
                float turnedS = 1f - t;
                t = s;
                s = turnedS;
            }
            if (flipHorizontal) {
                s = 1f - s;
            }
            if (flipVertical) {
                t = 1f - t;
            }
            result[i] = s;
            result[i + 1] = t;
        }
        return result;
    }
}
