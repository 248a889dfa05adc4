// Stand-in for sz.itguy.wxlikevideo.camera.CameraHelper (WXLikeVideoRecorder library): the back camera.
package sz.itguy.wxlikevideo.camera;

import android.hardware.Camera;

public class CameraHelper {
    public static int getDefaultCameraID() {
        return 0;
    }

    public static Camera getCameraInstance(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
