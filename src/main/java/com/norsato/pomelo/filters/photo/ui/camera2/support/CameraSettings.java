/*
 * Holds the settings in plain private fields behind getters. The setters store each value as
 * given, with no range checks or locking, so every caller that shares one instance sees the value
 * set last.
 */
package com.norsato.pomelo.filters.photo.ui.camera2.support;

import android.util.Size;

import com.norsato.pomelo.filters.photo.ui.imagestudio.filterpanel.FilterEntity;

/**
 * The current camera settings: built by CameraViewModel from the stored prefs and shared with
 * CameraController, which reads them when it builds the preview and capture requests. ISO and
 * shutter speed start at CameraConfig.autoValue (auto).
 */
public class CameraSettings {
    private int cameraId;
    private int exposure;
    /**
     * Only iso and shutterSpeed get an explicit start; the other ints start at 0, the booleans at
     * false, and filter and previewSize at null.
     */
    private int iso = CameraConfig.autoValue;
    private int shutterSpeed = CameraConfig.autoValue;
    private int whiteBalance;
    private int flashMode;
    /**
     * Null until setFilter runs.
     */
    private FilterEntity filter;
    private int ratio;
    private int timer;
    private boolean grid;
    private boolean airLevel;
    private int aeMode;
    private int focusMode;
    /**
     * Null until setPreviewSizes runs, so getPreviewSize can return null before a size is chosen.
     */
    private Size previewSize;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getExposure() {
        return exposure;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public int getIso() {
        return iso;
    }

    /**
     * Any int is stored, including CameraConfig.autoValue to return to auto.
     */
    public void setIso(int iso) {
        this.iso = iso;
    }

    public int getShutterSpeed() {
        return shutterSpeed;
    }

    public void setShutterSpeed(int shutterSpeed) {
        this.shutterSpeed = shutterSpeed;
    }

    public int getWhiteBalance() {
        return whiteBalance;
    }

    public void setWhiteBalance(int whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public FilterEntity getFilter() {
        return filter;
    }

    /**
     * Stores the reference, not a copy, so later changes to the FilterEntity show through
     * getFilter.
     */
    public void setFilter(FilterEntity filter) {
        this.filter = filter;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public boolean isGrid() {
        return grid;
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
    }

    public boolean isAirLevel() {
        return airLevel;
    }

    public void setAirLevel(boolean airLevel) {
        this.airLevel = airLevel;
    }

    public int getAeMode() {
        return aeMode;
    }

    public int getFocusMode() {
        return focusMode;
    }

    public void setFocusMode(int focusMode) {
        this.focusMode = focusMode;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    /** The preview size the size selector chose for the current camera. */
    public void setPreviewSizes(Size previewSize) {
        // Keeps the reference as given; passing null clears the size.
        this.previewSize = previewSize;
    }
}
