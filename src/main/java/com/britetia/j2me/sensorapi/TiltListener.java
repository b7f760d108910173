package com.britetia.j2me.sensorapi;

/**
 * Informed when the sensor server reports a tilt.
 */
public interface TiltListener {
	public void onTilt();
}
