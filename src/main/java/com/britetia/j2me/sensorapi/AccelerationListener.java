package com.britetia.j2me.sensorapi;

/**
 * Receives the readings that Accelerometer.setAccelerationListener asks for, one call per reading.
 */
public interface AccelerationListener {
	public void accelerationReceived(int x, int y, int z);
}
