package com.brarano.app.common.mcamera;

import android.hardware.Camera;

import com.brarano.app.logic.CameraManager;
import com.seu.magicfilter.filter.helper.MagicFilterType;
import com.seu.magicfilter.widget.MagicCameraView;

/**
 * Android's camera shown in a camera view: attachView picks the view and the front or back
 * camera, start opens it and starts the preview on the view, stop closes it.
 */
public class CameraHelper {
    private MagicCameraView view;
    private boolean front;
    private Camera camera;

    public void attachView(MagicCameraView view, boolean front) {
        this.view = view;
        this.front = front;
    }

    public void setFilter(MagicFilterType type, boolean apply) {
        if (view != null && apply) {
            view.setFilter(type);
        }
    }

    public void start() {
        if (camera != null || view == null) {
            return;
        }
        try {
            camera = Camera.open(CameraManager.cameraId(front));
            camera.setPreviewDisplay(view.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
