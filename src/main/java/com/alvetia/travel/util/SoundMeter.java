/*
 * Records microphone audio to an AAC file in the user's voices folder and reports loudness while
 * recording. start does nothing while already recording and leaves recorder null if any setup step
 * throws; stop releases the recorder so a new start can follow.
 */
package com.alvetia.travel.util;

import android.media.MediaRecorder;
import android.os.Environment;

/**
 * 录语音 (存入当前用户的语音目录) 并读音量
 */
public class SoundMeter {
    private MediaRecorder recorder;

    public void start(String name) {
        if (recorder != null) return;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(Environment.getExternalStorageDirectory() + FileSystem.userVoicesPath + "/" + name);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder = null;
        }
    }

    public void stop() {
        if (recorder == null) return;
        try {
            // stop throws when no audio was captured yet; release still runs afterwards.
            recorder.stop();
        } catch (RuntimeException e) {
            // 录得太短
        }
        recorder.release();
        recorder = null;
    }

    public double getAmplitude() {
        // Zero when not recording; otherwise the peak since the previous call, divided by a fixed
        // value.
        return recorder == null ? 0 : recorder.getMaxAmplitude() / 2700.0;
    }
}
