package com.brarano.app.logic;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.brarano.app.logic.camera.CameraInfo;

/**
 * The device camera shown on a texture: setSurface opens the front or back camera and starts its
 * preview there; release closes it.
 */
public class CameraManager {
    private static CameraManager instance;
    private Camera camera;
    private CameraInfo cameraInfo;

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public void setSurface(SurfaceTexture surface, boolean front) {
        release();
        try {
            camera = Camera.open(cameraId(front));
            Camera.Size size = camera.getParameters().getPreviewSize();
            cameraInfo = size == null ? null : new CameraInfo(size.width, size.height);
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            release();
        }
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        cameraInfo = null;
    }

    /** The id of the front (or back) camera; the first camera when there is none such. */
    public static int cameraId(boolean front) {
        int want = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == want) {
                return i;
            }
        }
        return 0;
    }
}
