// Stand-in for sz.itguy.wxlikevideo.views.CameraPreviewView (WXLikeVideoRecorder library): the camera preview surface.
package sz.itguy.wxlikevideo.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraPreviewView extends SurfaceView {
    private Camera camera;

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(Camera camera, int cameraId) {
        this.camera = camera;
    }
}
