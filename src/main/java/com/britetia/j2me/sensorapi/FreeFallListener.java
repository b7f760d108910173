package com.britetia.j2me.sensorapi;

/**
 * Informed when the sensor server reports a free fall.
 */
public interface FreeFallListener {
	public void onFreeFall();
}
