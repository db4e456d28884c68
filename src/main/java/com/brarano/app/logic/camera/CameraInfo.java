package com.brarano.app.logic.camera;

/**
 * The open camera's preview size, in the camera's own orientation.
 */
public class CameraInfo {
    private final int previewWidth;
    private final int previewHeight;

    public CameraInfo(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }
}
