/*
 * Demonstrates the sensor API with one object that implements all five listener interfaces, so the
 * same instance is handed to every setter and prints what each callback receives. main registers
 * the acceleration listener with 1000, which the class comment reads as one second, and each event
 * listener with threshold 10 and 0. It then sleeps for the run time and removes each listener by
 * passing null with zero values. The tilt listener is removed with the same TILT_X direction it
 * was set with.
 */
import com.britetia.j2me.sensorapi.AccelerationListener;
import com.britetia.j2me.sensorapi.Accelerometer;
import com.britetia.j2me.sensorapi.FreeFallListener;
import com.britetia.j2me.sensorapi.IdleListener;
import com.britetia.j2me.sensorapi.ImpactListener;
import com.britetia.j2me.sensorapi.TiltListener;

/**
 * Example of the sensor API: prints a reading every second and each event for a while (60 seconds,
 * or the number of seconds given), then removes the listeners and closes ten seconds later.
 */
public class AccelerometerExample implements AccelerationListener, FreeFallListener, ImpactListener, IdleListener, TiltListener {

	public static void main(String[] args) throws InterruptedException {
		AccelerometerExample example = new AccelerometerExample();
		Accelerometer accelerometer = new Accelerometer();
		accelerometer.setAccelerationListener(example, 1000);
		accelerometer.setImpactListener(example, 10, 0);
		accelerometer.setFreeFallListener(example, 10, 0);
		accelerometer.setIdleListener(example, 10, 0);
		accelerometer.setTiltListener(example, Accelerometer.TILT_X, 10, 0);
		// The run time is the first argument in seconds: "30" sleeps 30000 ms, and no argument
		// sleeps 60000 ms. A non-numeric argument makes parseInt throw here, so main ends before
		// any listener is removed or close is called.
		Thread.sleep(1000L * (args.length > 0 ? Integer.parseInt(args[0]) : 60));
		accelerometer.setImpactListener(null, 0, 0);
		accelerometer.setFreeFallListener(null, 0, 0);
		accelerometer.setIdleListener(null, 0, 0);
		accelerometer.setTiltListener(null, Accelerometer.TILT_X, 0, 0);
		accelerometer.setAccelerationListener(null, 0);
		System.out.println("Listeners removed");
		Thread.sleep(10000);
		accelerometer.close();
	}

	public void accelerationReceived(int x, int y, int z) {
		System.out.println("Acceleration x=" + x + " y=" + y + " z=" + z);
	}

	public void onFreeFall() {
		System.out.println("Free fall");
	}

	public void onImpact() {
		System.out.println("Impact");
	}

	public void onIdle() {
		System.out.println("Idle");
	}

	public void onTilt() {
		System.out.println("Tilt");
	}
}
