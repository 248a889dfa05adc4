/*
 * Holds at most one MediaRecorder writing AMR narrowband microphone audio to a file. start first
 * stops any earlier recording, stop finalises and frees it, and getAmplitude scales the peak since
 * its last call.
 */
package unnamed;

import android.media.MediaRecorder;

import java.io.File;

/** 录语音到 FileUtils.RECORD_DIR 下的文件; 音量分 0..12 级 */
public class VoiceRecorder {
    private MediaRecorder recorder;

    public void start(String fileName) {
        stop();
        try {
            File file = FileUtils.getFile(FileUtils.RECORD_DIR, fileName);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            ToastUtil.error("record " + e);
            recorder = null;
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws when no valid audio was captured, as after a very
                // short press; release still runs afterwards.
                recorder.stop();
            } catch (RuntimeException e) {
                ToastUtil.error("record stop " + e);
            }
            recorder.release();
            recorder = null;
        }
    }

    public double getAmplitude() {
        // Example: the loudest peak, 32767, gives about 12.1, and silence or no recorder gives 0.
        return recorder == null ? 0 : recorder.getMaxAmplitude() / 2700.0;
    }
}
