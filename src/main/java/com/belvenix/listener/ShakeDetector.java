/*
 * Listens to the default accelerometer and reports shakes to a ShakeListener. The constructor
 * registers at game rate and never registers when no accelerometer is available. An event arriving
 * at least 70 ms after the last compared one is measured against the previous reading. The size of
 * that change, divided by the elapsed milliseconds and scaled by 10000, is compared with the 3000
 * threshold. A listener must be set through setListener before a shake can be reported.
 */
package com.belvenix.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 监听shake
 */
public class ShakeDetector implements SensorEventListener {

	private SensorManager sensorManager;
	private Sensor accelerometer;
	private ShakeListener listener;
	/**
	 * Minimum speed value, in the scaled units computed in onSensorChanged, that counts as a
	 * shake.
	 */
	private static final int shakeThreshold = 3000;// 摇晃幅度
	private long lastTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	/**
	 * Minimum milliseconds between two compared readings; events that arrive sooner are ignored
	 * and do not update the stored values.
	 */
	private static final int shakeTimeThreshold = 70;

	public ShakeDetector(Context context) {
		register(context);
	}

	/**
	 * Stays unregistered when the sensor service or an accelerometer is missing, so no events
	 * arrive.
	 */
	public void register(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// Disabling shake detector if accelerometer sensor is not available
		if (accelerometer != null && sensorManager != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void unregister() {
		sensorManager.unregisterListener(this);
	}

	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// 现在检测时间
		long currentTime = System.currentTimeMillis();
		// 每次检测时间间隔必须不小于70ms
		if ((currentTime - lastTime) >= shakeTimeThreshold) {
			long diffTime = (currentTime - lastTime);
			// The very first event compares against lastTime 0, so diffTime is huge and the speed
			// is near zero; that event only records the baseline.
			lastTime = currentTime;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;

			lastX = x;
			lastY = y;
			lastZ = z;
			// Change in acceleration per millisecond, scaled by 10000: a change of 21 over 70 ms
			// gives 3000 and triggers, while the same change over 140 ms gives 1500.
			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
					/ diffTime * 10000;
			// 达到速度阀值时
			if (speed >= shakeThreshold) {
				listener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public interface ShakeListener {
		public abstract void onShake();
	}
}
