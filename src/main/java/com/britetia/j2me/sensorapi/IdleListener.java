package com.britetia.j2me.sensorapi;

/**
 * Informed when the sensor server reports that the device stopped moving.
 */
public interface IdleListener {
	public void onIdle();
}
