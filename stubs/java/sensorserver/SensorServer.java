/*
 * Stand-in for the phone's sensor server, which the sensor API (com.britetia.j2me.sensorapi) reaches
 * at socket://localhost:8999. It is not the device service: its reading and its events are typed on
 * its standard input. A line of three whole numbers sets the reading; IMPACT, FREEFALL, IDLE or TILT
 * sends that event to the client when the client registered for it.
 * Commands from the client, one CRLF-ended line each: ACC|Acceleration (answered with
 * ACC|X=<x>Y=<y>Z=<z>), ACC|Register|<event>, ACC|Unregister|<event>, CLOSE.
 */
package sensorserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

public class SensorServer {

    private static final String[][] EVENTS = {
            {"IMPACT", "Impact"}, {"FREEFALL", "FreeFall"}, {"IDLE", "Idle"}, {"TILT", "Tilt"}};

    private int x, y, z;
    private final Set<String> registered = new HashSet<String>();
    private OutputStream client;

    public static void main(String[] args) throws IOException {
        final SensorServer server = new SensorServer();
        final ServerSocket serverSocket = new ServerSocket(8999, 1, InetAddress.getByName("localhost"));
        System.out.println("Sensor server on localhost:8999");
        Thread accept = new Thread() {
            public void run() {
                while (true) {
                    try {
                        server.serve(serverSocket.accept());
                    } catch (IOException e) {
                        System.out.println("Client ended: " + e);
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null) {
            try {
                server.typed(line.trim());
            } catch (IOException e) {
                System.out.println("Not sent: " + e);
            }
        }
    }

    private void serve(Socket socket) throws IOException {
        System.out.println("Client connected");
        synchronized (this) {
            registered.clear();
            client = socket.getOutputStream();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        try {
            String command;
            while ((command = in.readLine()) != null && !command.equals("CLOSE")) {
                System.out.println("< " + command);
                if (command.equals("ACC|Acceleration")) {
                    send("ACC|X=" + x + "Y=" + y + "Z=" + z);
                } else if (command.startsWith("ACC|Register|")) {
                    synchronized (this) {
                        registered.add(command.substring("ACC|Register|".length()));
                    }
                } else if (command.startsWith("ACC|Unregister|")) {
                    synchronized (this) {
                        registered.remove(command.substring("ACC|Unregister|".length()));
                    }
                }
            }
            System.out.println("Client closed");
        } finally {
            synchronized (this) {
                client = null;
            }
            socket.close();
        }
    }

    private void typed(String line) throws IOException {
        for (int i = 0; i < EVENTS.length; i++) {
            if (line.equalsIgnoreCase(EVENTS[i][0])) {
                synchronized (this) {
                    if (registered.contains(EVENTS[i][1])) {
                        send(EVENTS[i][0]);
                    } else {
                        System.out.println("No client registered for " + EVENTS[i][1]);
                    }
                }
                return;
            }
        }
        String[] values = line.split("\\s+");
        try {
            int newX = Integer.parseInt(values[0]), newY = Integer.parseInt(values[1]), newZ = Integer.parseInt(values[2]);
            synchronized (this) {
                x = newX;
                y = newY;
                z = newZ;
            }
            System.out.println("Reading is now " + x + " " + y + " " + z);
        } catch (RuntimeException e) {
            System.out.println("Type three whole numbers or IMPACT, FREEFALL, IDLE, TILT");
        }
    }

    private synchronized void send(String line) throws IOException {
        if (client != null) {
            client.write((line + "\r\n").getBytes());
            client.flush();
        }
    }
}
