package com.norsato.pomelo.filters.photo.utils.opengl;

/**
 * A quarter-turn rotation of an image, clockwise, in degrees.
 */
public enum Rotation {
    NORMAL(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    private final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }

    public int asInt() {
        return degrees;
    }

    /**
     * Maps 0, 90, 180 and 270 (and their equivalents modulo 360) to a rotation; any other angle
     * throws.
     */
    public static Rotation fromInt(int degrees) {
        int normalized = ((degrees % 360) + 360) % 360;
        for (Rotation rotation : values()) {
            if (rotation.degrees == normalized) {
                return rotation;
            }
        }
        throw new IllegalStateException(degrees + " is an unknown rotation. Needs to be 0, 90, 180 or 270!");
    }
}
