/*
 * Timer task that, on each run, sends its accelerometer's reading request over the connection
 * shared by all instances.
 */
package com.britetia.j2me.sensorapi;

import java.util.TimerTask;

final class AccelerationTask extends TimerTask {
	private final Accelerometer accelerometer;
	
	AccelerationTask(Accelerometer pAccelerometer) {
		accelerometer = pAccelerometer;
	}
	public final void run() {
		Accelerometer.connection.send(accelerometer.accelerationCommand);
	}
}
