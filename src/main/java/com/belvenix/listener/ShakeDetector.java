/*
 * Detects shakes from accelerometer readings. The constructor registers the detector at game rate,
 * and each reading that arrives at least 70 ms after the last checked one is compared with that
 * reading. When the change, scaled by the elapsed time, reaches 3000, the listener given to
 * setListener is told; unregister stops the readings.
 */
package com.belvenix.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    /**
     * Milliseconds that must pass between checked readings; closer events are skipped and do not
     * update the stored values or lastTime.
     */
    private static final int UPDATE_INTERVAL_TIME = 70;

    /**
     * 传感器管理器
     */
    private SensorManager sensorManager;
    /**
     * 加速度传感器
     */
    private Sensor sensor;

    /**
     * 摇一摇监听器
     */
    private ShakeListener listener;

    // 上次检测时间
    private long lastTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    public ShakeDetector(Context context) {
        register(context); // 开启传感器监听
    }

    /**
     * 开启传感器监听
     *
     * @param context
     */
    public void register(Context context) {
        // 获得传感器管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // 注册
        if (sensor != null && sensorManager != null) {
            // With no accelerometer nothing is registered, so onSensorChanged never runs.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        sensorManager.unregisterListener(this);
    }

    /**
     * 设置摇一摇监听器
     *
     * @param listener
     */
    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastTime;
        if (timeInterval < UPDATE_INTERVAL_TIME) {
            return;
        }
        lastTime = currentTime;
        // 传感器信息
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        // 与上次读数的差值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Length of the change between readings per millisecond, times 10000. Example: a change of
        // (12, 16, 0) has length 20; over 70 ms that gives 20 / 70 * 10000 ≈ 2857, just under the
        // threshold. The first reading sees lastTime 0, so its huge interval scores near zero.
        double velocity = Math.sqrt((deltaX * deltaX) + (deltaY * deltaY) + (deltaZ * deltaZ)) / timeInterval * 10000;
        // 达标
        if (velocity >= 3000) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 摇一摇监听器
     */
    public interface ShakeListener {
        /**
         * 摇动
         */
        void onShake();
    }
}
