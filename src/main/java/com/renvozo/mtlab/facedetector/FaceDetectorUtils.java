/*
 * A private constructor is this class's only member; it cannot be instantiated.
 */
package com.renvozo.mtlab.facedetector;

public final class FaceDetectorUtils {
    private FaceDetectorUtils() {
    }
}
