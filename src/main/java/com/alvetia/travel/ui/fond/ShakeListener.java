/*
 * Detects shakes from accelerometer readings. Listening starts in the constructor, readings are
 * sampled at most every 70 ms, and the caller's OnShakeListener is called when the change between
 * samples is fast enough. stop unregisters the listener and start registers it again.
 */
package com.alvetia.travel.ui.fond;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇的检测 (加速度传感器)
 */
public class ShakeListener implements SensorEventListener {
    public interface OnShakeListener {
        void onShake();
    }

    /**
     * Compared against the scaled speed computed below, not against a physical unit.
     */
    private static final float SPEED_THRESHOLD = 3000;
    private static final int INTERVAL = 70;
    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private long lastTime;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void start() {
        // Without a sensor service or an accelerometer, nothing is registered and onShake never
        // fires.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastTime;
        // Skipping readings less than 70 ms apart keeps the divisor at 70 or more, so close
        // readings cannot make the speed blow up.
        if (interval < INTERVAL) return;
        lastTime = now;
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Speed is the length of the change divided by the elapsed ms, times 10000. Reaching 3000
        // needs a change of 0.3 per ms, e.g. at least 21 across 70 ms. The first reading is
        // compared against zeros over the whole time since the epoch, so it gives a near-zero
        // speed.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) onShakeListener.onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
