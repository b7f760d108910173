/*
 * Opens a socket to a sensor server on localhost port 8999 and starts a thread that reads its
 * replies, splits them into newline-terminated lines and hands each line, by its prefix, to the
 * matching listener held in the owning Accelerometer. Commands go out through send, which adds
 * CRLF when it is missing. The reader thread polls available() every 20 ms instead of blocking in
 * read. The listener fields are read on the reader thread while callers set them on their own
 * threads. close releases the output stream, the input stream and the socket.
 */
package com.britetia.j2me.sensorapi;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class SensorConnection implements Runnable {
	private final Accelerometer accelerometer;
	private SocketConnection socket;
	InputStream inputStream;
	OutputStream outputStream;
	SensorConnection(Accelerometer pAccelerometer) {
		accelerometer = pAccelerometer;
		try {
			socket = (SocketConnection)Connector.open("socket://localhost:8999");
			outputStream = socket.openDataOutputStream();
			inputStream=socket.openInputStream();
			// The reader thread is started only after both streams are open; if opening fails, the
			// error is printed and no thread runs.
			new Thread(this).start();
		}
		catch(Throwable t) {
			t.printStackTrace();
		}
	}
	public final void run() {
		try {			
			int index;
			StringBuffer sb = new StringBuffer();
			byte[] buf = new byte[128];
			while (true) {
					if (inputStream.available()>0) {
						int leng = inputStream.read(buf, 0, buf.length);
						if (leng==-1) return;
						// A short read copies only the bytes received, so bytes left over from an
						// earlier, longer read are not appended.
						if (leng<buf.length) {
							byte[] line = new byte[leng];
							System.arraycopy(buf, 0, line, 0, leng);
							sb.append(new String(line));
						} else {
							sb.append(new String(buf));
						}
						// handle every complete line received so far
						while ((index=sb.toString().indexOf("\n"))>=0){
							String event=sb.toString().substring(0,index);
							if (event.startsWith("IMPACT")) {
								if (accelerometer.impactListener!=null)
									accelerometer.impactListener.onImpact();
							} else if (event.startsWith("IDLE")) {
								if (accelerometer.idleListener!=null)
									accelerometer.idleListener.onIdle();
							} else if (event.startsWith("FREEFALL")) {
								if (accelerometer.freeFallListener!=null)
									accelerometer.freeFallListener.onFreeFall();
							} else if (event.startsWith("TILT")) {
								if (accelerometer.tiltListener!=null)
									accelerometer.tiltListener.onTilt();
							} else if (event.startsWith("ACC")) {
								int x, y, z;
								int first = event.indexOf('=');
								int second = event.indexOf('=', first+1);
								int third = event.indexOf('=', second+1);
								// Each of x and y runs from just after an '=' to two characters
								// before the next '=', so one axis letter is expected between a
								// value and the next '='. For "ACC X=12Y=-3Z=9" this gives 12, -3
								// and 9. z ends at the trimmed length, so a trailing carriage
								// return is left out.
								x = Integer.parseInt(event.substring(first+1, second-1));
								y = Integer.parseInt(event.substring(second+1, third-1));
								z = Integer.parseInt(event.substring(third+1, event.trim().length()));
								if (accelerometer.accelerationListener!=null)
									accelerometer.accelerationListener.accelerationReceived(x, y, z);
							}
							// Only the text after the handled newline is kept, so a partial line
							// waits for the next read.
							sb = new StringBuffer(sb.toString().substring((index+1)));
						}
					} else {
						// With nothing to read, the thread sleeps 20 ms before polling again.
						try{Thread.sleep(20);}catch(Exception e){}
					}
			}
			

		}
		catch(Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Each close has its own try, so a failure on one does not skip the others.
	 */
	final void close() {
		try {outputStream.close();}catch(Exception e){}
		try {inputStream.close();}catch(Exception e){}
		try {socket.close();}catch(Exception e){}
	}
	
	/**
	 * CRLF is appended only when it is missing, so a command that already ends with it, such as
	 * "CLOSE\r\n", is sent unchanged.
	 */
	public final void send(String pCommand) {
		try {
			byte[] dataToSend = 
				pCommand.endsWith("\r\n")?pCommand.getBytes():
					(pCommand+"\r\n").getBytes();
			outputStream.write(dataToSend);
		}
		catch(Throwable t) {
			t.printStackTrace();
		}
	}

	
}
