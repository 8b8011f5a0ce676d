/*
 * Captures a controller, a String key and an int value at construction, so that each later run
 * applies exactly that pair through the controller's setFeatureValue.
 */
package com.norsato.pomelo.filters.photo.ui.camera2;

public final class KeyValueRunnable implements Runnable {
    public final CameraController controller;
    public final String key;
    public final int value;

    public KeyValueRunnable(CameraController cameraController, String str, int i) {
        this.controller = cameraController;
        this.key = str;
        this.value = i;
    }

    @Override
    public final void run() {
        this.controller.setFeatureValue(this.key, this.value);
    }
}
