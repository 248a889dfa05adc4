// Stand-in for sz.itguy.wxlikevideo.recorder.WXLikeVideoRecorder (FFmpeg recorder): writes the recording's file, no frames.
package sz.itguy.wxlikevideo.recorder;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sz.itguy.wxlikevideo.views.CameraPreviewView;

public class WXLikeVideoRecorder {
    private final File dir;
    private String filePath;
    private boolean recording;

    public WXLikeVideoRecorder(Context context, String folder) {
        dir = new File(context.getExternalFilesDir(null), folder);
    }

    public void setOutputSize(int width, int height) {
    }

    public void setCameraPreviewView(CameraPreviewView view) {
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean startRecording() {
        dir.mkdirs();
        filePath = new File(dir, System.currentTimeMillis() + ".mp4").getPath();
        recording = true;
        return true;
    }

    public void stopRecording() {
        if (recording) {
            recording = false;
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // Only these 8 bytes are written, unlike the library, which records camera frames
                // into the file.
                out.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p'});
            } catch (IOException e) {
                filePath = null;
            }
        }
    }

    public String getFilePath() {
        return filePath;
    }
}
