package com.britetia.j2me.sensorapi;

/**
 * Informed when the sensor server reports an impact.
 */
public interface ImpactListener {
	public void onImpact();
}
