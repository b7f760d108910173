package com.britetia.j2me.sensorapi;

import java.util.Timer;

/**
 * Wraps one socket connection to the sensor server. The reader thread in SensorConnection reads
 * the listener fields below whenever an event line arrives.
 */
public class Accelerometer  { 

	/** The tilt direction */
    public static final int TILT_X = 0;
    /** The tilt direction */
    public static final int TILT_Y = 1;
    /** The tilt direction */
    public static final int TILT_Z = 2;
    
	/** The listener to be called after each reading */
	AccelerationListener accelerationListener;

	/** The listener to be informed when a fall is detected */
	FreeFallListener freeFallListener;
	
	/** The listener to be informed when an impact is detected */
	ImpactListener impactListener;

	/** The listener to be informed when the device stops moving */
	IdleListener idleListener;

	/** The listener to be informed of tilts */
	TiltListener tiltListener;

	/** The timer for the acceleration listener */
	private Timer timer;

	/** count how many instances are open */
	private static int instanceCount = 0;

	/** Socket connection to the local sensor server, shared by all open instances */ 
	static SensorConnection connection;

	/**
	 * Commands are plain text. SensorConnection.send adds the CRLF terminator when it is missing.
	 */
	private String registerPrefix ="ACC|Register";
	private String unregisterPrefix ="ACC|Unregister";
	String accelerationCommand ="ACC|Acceleration";
	private String registerImpact = registerPrefix+"|Impact";
	private String unregisterImpact = unregisterPrefix+"|Impact";
	private String registerFreeFall = registerPrefix+"|FreeFall";
	private String unregisterFreeFall = unregisterPrefix+"|FreeFall";
	private String registerIdle = registerPrefix+"|Idle";
	private String unregisterIdle = unregisterPrefix+"|Idle";
	private String registerTilt = registerPrefix+"|Tilt";
	private String unregisterTilt = unregisterPrefix+"|Tilt";
	
	/**
	 * Creates an accelerometer instance; only the first open instance opens the connection.
	 */
	public Accelerometer()  {
		// instanceCount is static, so a connection is opened only by the instance created while
		// the count is zero.
		if (instanceCount==0)
			connection = new SensorConnection(this);
		instanceCount++;
	}

	/**
	 * Releases this instance; the connection is closed when the last instance is closed.
	 */
	public void close() {
		// This instance's polling stops. CLOSE is sent before the streams are released, and only
		// when the count drops to zero.
		if (timer!=null)
			timer.cancel();
		instanceCount--;
		if (instanceCount==0) {
			connection.send("CLOSE\r\n");
			connection.close();
		}
	}

	/* Add / Remove / Change the listeners */
	
	/**
	 * Sets the listener that periodically receives acceleration readings.
	 * 
	 * @param pAccelerationListener The listener
	 * @param pTimeIntervalInMilli The time interval betwen each acceleration event
	 */
	public void setAccelerationListener(AccelerationListener pAccelerationListener, long pTimeIntervalInMilli) {
		if (pTimeIntervalInMilli<0) 
			throw new IllegalArgumentException("Time must not be negative");
		// Cancelling the previous timer keeps at most one polling task running. A null listener
		// just stops polling.
		if (timer!=null)
			timer.cancel();
		if (pAccelerationListener!=null) {
			timer = new Timer();
			// The first reading is requested at once, then once every interval; an interval of 0
			// asks for that one reading. Replies arrive through the ACC handler on the reader thread.
			if (pTimeIntervalInMilli>0)
				timer.schedule( new AccelerationTask(this), 0, pTimeIntervalInMilli);
			else
				timer.schedule( new AccelerationTask(this), 0);
		}
		this.accelerationListener = pAccelerationListener;
	}

	/**
	 * Add / Remove free fall listener. When free fall detected, it will call onFreeFall() method of the listener.
	 * Add listener requires registering to the server.
	 * @param pFreeFallListener The listener (or null to unregister)
	 */
	public void setFreeFallListener(FreeFallListener pFreeFallListener, int pThreshold, long pMinIntervals) {
		// Threshold and interval are only checked here. They are not part of the register command.
		if (pMinIntervals<0 || pThreshold<0) 
			throw new IllegalArgumentException("Negative time or threshold");
		// Null unregisters. A register command is sent only if no listener was set, so replacing
		// one listener with another sends nothing.
		if (pFreeFallListener==null)
			connection.send(unregisterFreeFall);
		else if (freeFallListener==null)
			connection.send(registerFreeFall);
		this.freeFallListener = pFreeFallListener;
	}

	/**
	 * Add / Remove impact listener. When impact detected, it will call onImpact() method of the listener.
	 * Add listener requires registering to the server.
	 * @param pImpactListener The listener (or null to unregister)
	 */
	public void setImpactListener(ImpactListener pImpactListener, int pThreshold, long pMinIntervals) {
		if (pMinIntervals<0 || pThreshold<0) 
			throw new IllegalArgumentException("Negative time or threshold");
		if (pImpactListener==null) {
			connection.send(unregisterImpact);
		} else if (impactListener==null)
			connection.send(registerImpact);
		this.impactListener = pImpactListener;
	}

	/**
	 * Add / Remove idle listener. When no movement is detected, it will call onIdle() method of the listener.
	 * Add listener requires registering to the server.
	 * @param pIdleListener The listener (or null to unregister)
	 */
	public void setIdleListener(IdleListener pIdleListener, int pThreshold, long pMinIntervals) {
		if (pMinIntervals<0 || pThreshold<0) 
			throw new IllegalArgumentException("Negative time or threshold");
		if (pIdleListener==null) {
			connection.send(unregisterIdle);
		} else if (idleListener==null)
			connection.send(registerIdle);
		this.idleListener = pIdleListener;
	}

	/**
	 * Add / Remove tilt listener. 
	 * 
	 * <ul> 
	 * <li>When a tilt is detected, it calls onTilt() method of the listener.</li>
	 * <li>Add listener requires registering to the server.</li>
	 * </ul>
	 * 
	 * @param pTiltListener The listener (or null to unregister)
	 * @param pDirection The tilted axis
	 * @param pThreshold The threshold, must not be negative
	 * @param pMinIntervals Time interval, must not be negative
	 */
	public void setTiltListener(TiltListener pTiltListener, int pDirection, int pThreshold, long pMinIntervals) {
		if (pMinIntervals<0 || pThreshold<0) 
			throw new IllegalArgumentException("Negative time or threshold");
		// Direction is checked but not sent with the command.
		if (pDirection!=TILT_X && pDirection!=TILT_Y && pDirection!=TILT_Z)
			throw new IllegalArgumentException("Tilt Direction must be one of TILT_X, TILT_Y, TILT_Z");
		if (pTiltListener==null) {
			connection.send(unregisterTilt);
		} else if (tiltListener==null)
			connection.send(registerTilt);
		this.tiltListener = pTiltListener;
	}
}
