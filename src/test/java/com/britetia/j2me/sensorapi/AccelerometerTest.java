/*
 * Tests the accelerometer library against a sensor server that the test plays over a socket,
 * checking the exact command lines the library sends and the delivery of the replies the test
 * writes back. A ServerSocket is bound before each test and closed after it. connect pairs a new
 * Accelerometer with the accepted connection. The listener methods record each callback as a
 * string in a shared Vector, and expect polls that Vector, so callbacks may arrive on another
 * thread. The protocol seen here is "ACC|Acceleration" requests, "ACC|Register|Name" and
 * "ACC|Unregister|Name" lines, and a final "CLOSE".
 */
package com.britetia.j2me.sensorapi;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The library's jobs against a sensor server that the test plays on localhost:8999. */
public class AccelerometerTest implements AccelerationListener, FreeFallListener, ImpactListener, IdleListener, TiltListener {

    private ServerSocket server;
    private Socket client;
    private BufferedReader commands;
    private OutputStream replies;
    /**
     * Filled by the listener callbacks and polled by expect. Vector's methods are synchronized, so
     * the polling test thread and the thread delivering callbacks can share it.
     */
    private final Vector received = new Vector();

    @Before
    public void listen() throws Exception {
        // A fixed port: stop must close the socket so that the next test can bind 8999 again.
        server = new ServerSocket(8999);
    }

    @After
    public void stop() throws Exception {
        server.close();
        if (client != null) {
            client.close();
        }
    }

    private Accelerometer connect() throws Exception {
        // The Accelerometer is created before accept, so its constructor must reach the server
        // without waiting on the test; accept then takes that pending connection.
        Accelerometer accelerometer = new Accelerometer();
        client = server.accept();
        // With a 5000 ms timeout, a readLine for a command that never comes throws instead of
        // hanging the test.
        client.setSoTimeout(5000);
        commands = new BufferedReader(new InputStreamReader(client.getInputStream()));
        replies = client.getOutputStream();
        return accelerometer;
    }

    private void reply(String line) throws Exception {
        replies.write((line + "\r\n").getBytes());
        replies.flush();
    }

    private void expect(String event) throws InterruptedException {
        // Polls at most 250 times at 20 ms, about five seconds, before the assertion fails with
        // the recorded events.
        for (int i = 0; i < 250 && !received.contains(event); i++) {
            Thread.sleep(20);
        }
        assertTrue(received + " lacks " + event, received.contains(event));
    }

    @Test
    public void job8ReadingsAreAskedForAndReachTheListener() throws Exception {
        Accelerometer accelerometer = connect();
        accelerometer.setAccelerationListener(this, 50);
        assertEquals("ACC|Acceleration", commands.readLine());
        reply("ACC|X=12Y=-3Z=9");
        expect("12,-3,9");
        // A second request after the reply shows that readings are asked for again at the 50
        // interval, not only once.
        assertEquals("ACC|Acceleration", commands.readLine());
        accelerometer.setIdleListener(this, 1, 0);
        accelerometer.setAccelerationListener(null, 50);
        // Nothing asserts on this reading; the IDLE reply that follows shows replies are still
        // read after the acceleration listener is removed.
        reply("ACC|X=1Y=2Z=3");
        reply("IDLE");
        expect("IDLE");
        // With interval 0 the test reads no request line before replying, yet the reading must
        // still reach the listener.
        accelerometer.setAccelerationListener(this, 0);
        reply("ACC|X=4Y=5Z=6");
        expect("4,5,6");
        accelerometer.close();
    }

    @Test
    public void job9EventsRegisterReachTheirListenersAndUnregister() throws Exception {
        Accelerometer accelerometer = connect();
        accelerometer.setImpactListener(this, 1, 0);
        accelerometer.setFreeFallListener(this, 1, 0);
        accelerometer.setIdleListener(this, 1, 0);
        accelerometer.setTiltListener(this, Accelerometer.TILT_Y, 1, 0);
        // A repeated Impact registration must send no second line: the loop reads exactly four,
        // and the next line read, after the removal, must be the Unregister.
        accelerometer.setImpactListener(this, 1, 0);
        for (String name : new String[] {"Impact", "FreeFall", "Idle", "Tilt"}) {
            assertEquals("ACC|Register|" + name, commands.readLine());
        }
        for (String event : new String[] {"IMPACT", "FREEFALL", "IDLE", "TILT"}) {
            reply(event);
            expect(event);
        }
        accelerometer.setImpactListener(null, 1, 0);
        assertEquals("ACC|Unregister|Impact", commands.readLine());
        // Cleared so that the assertFalse only sees events after the unregister. IMPACT is sent
        // before IDLE, so waiting for IDLE gives an IMPACT time to arrive if replies are handled
        // in order.
        received.removeAllElements();
        reply("IMPACT");
        reply("IDLE");
        expect("IDLE");
        assertFalse(received.contains("IMPACT"));
        accelerometer.close();
    }

    @Test
    public void job9ListenerArgumentsAreChecked() throws Exception {
        Accelerometer accelerometer = connect();
        try {
            // Direction 3 and a negative threshold must both throw IllegalArgumentException.
            // Because the first line the server then reads is CLOSE, neither rejected call may
            // have sent a Register line.
            accelerometer.setTiltListener(this, 3, 1, 0);
            fail("direction 3 taken");
        } catch (IllegalArgumentException e) {
        }
        try {
            accelerometer.setIdleListener(this, -1, 0);
            fail("negative threshold taken");
        } catch (IllegalArgumentException e) {
        }
        accelerometer.close();
        assertEquals("CLOSE", commands.readLine());
    }

    @Test
    public void job10OnlyTheLastCloseSendsCloseAndReleasesTheStreams() throws Exception {
        Accelerometer first = connect();
        // No accept for the second Accelerometer: its Register line arrives on the first one's
        // socket, so both share one connection. first.close sends nothing, since the next line is
        // the Register, and the null at the end means the library closed the socket after the last
        // CLOSE.
        Accelerometer second = new Accelerometer();
        first.close();
        second.setIdleListener(this, 1, 0);
        assertEquals("ACC|Register|Idle", commands.readLine());
        second.close();
        assertEquals("CLOSE", commands.readLine());
        assertNull(commands.readLine());
    }

    @Test
    public void job10CloseStopsTheReadings() throws Exception {
        Accelerometer accelerometer = connect();
        accelerometer.setAccelerationListener(this, 50);
        assertEquals("ACC|Acceleration", commands.readLine());
        accelerometer.close();
        Accelerometer next = connect();
        // The 200 ms wait spans several 50 ms intervals, so if the closed Accelerometer still
        // asked for readings, an Acceleration request would come before the Register line.
        Thread.sleep(200);
        next.setIdleListener(this, 1, 0);
        assertEquals("ACC|Register|Idle", commands.readLine());
        next.close();
    }

    public void accelerationReceived(int x, int y, int z) {
        received.addElement(x + "," + y + "," + z);
    }

    public void onFreeFall() {
        received.addElement("FREEFALL");
    }

    public void onImpact() {
        received.addElement("IMPACT");
    }

    public void onIdle() {
        received.addElement("IDLE");
    }

    public void onTilt() {
        received.addElement("TILT");
    }
}
