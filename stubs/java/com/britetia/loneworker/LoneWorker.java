/*
 * Stand-in for the phone's LoneWorker application, whose settings the MIDlet shows and changes.
 * It is not the real application: it hands its settings definition and configuration over as
 * files in the MIDlet's settings folder, takes a saved configuration back, and keeps that on the
 * phone's file system in a folder of its own. Its starting definition and configuration are the
 * data files definition.txt and configuration.txt beside this class.
 */
package com.britetia.loneworker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import lws.Utilities;

public class LoneWorker {

    public static final String[] MODE_STRINGS = {"Off", "Low Risk", "Medium Risk", "High Risk", "Emergency"};

    private static final String HOME = "file:///Phone/LoneWorker/";
    private static final String SAVED_CONFIGURATION = HOME + "configuration.txt";

    private static LoneWorker instance;

    private int mode = 2;

    public static synchronized LoneWorker getInstance() {
        if (instance == null) {
            instance = new LoneWorker();
        }
        return instance;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Writes the settings definition to the settings folder, CRLF-ended as it is kept. */
    public int getDefinition(String fileName) {
        try {
            write(Utilities.SETTING_LOCATION + fileName, readResource("definition.txt"));
            return 200;
        } catch (Exception e) {
            e.printStackTrace();
            return 500;
        }
    }

    /** Writes the configuration to the settings folder, one name=value line ended by "\n" each. */
    public int getConfiguration(String fileName) {
        try {
            write(Utilities.SETTING_LOCATION + fileName, configuration());
            return 200;
        } catch (Exception e) {
            e.printStackTrace();
            return 500;
        }
    }

    /**
     * Takes the name=value lines of the given file into the configuration. Names the file does not
     * give keep their values. The result is kept for the next getConfiguration, also after a restart.
     */
    public int setConfiguration(String fileName) {
        try {
            byte[] given = read(Utilities.SETTING_LOCATION + fileName);
            if (given == null) {
                return 404;
            }
            Vector names = new Vector();
            Hashtable values = new Hashtable();
            parse(configuration(), names, values);
            parse(given, names, values);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < names.size(); i++) {
                sb.append(names.elementAt(i)).append('=').append(values.get(names.elementAt(i))).append('\n');
            }
            FileConnection home = (FileConnection) Connector.open(HOME);
            try {
                if (!home.exists()) {
                    home.mkdir();
                }
            } finally {
                home.close();
            }
            write(SAVED_CONFIGURATION, sb.toString().getBytes());
            return 200;
        } catch (Exception e) {
            e.printStackTrace();
            return 500;
        }
    }

    private byte[] configuration() throws IOException {
        byte[] saved = read(SAVED_CONFIGURATION);
        return saved != null ? saved : readResource("configuration.txt");
    }

    private static void parse(byte[] data, Vector names, Hashtable values) {
        String text = new String(data);
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            int eq = line.indexOf('=');
            if (eq > 0) {
                String name = line.substring(0, eq);
                if (!values.containsKey(name)) {
                    names.addElement(name);
                }
                values.put(name, line.substring(eq + 1));
            }
            start = end + 1;
        }
    }

    private static byte[] readResource(String name) throws IOException {
        InputStream in = LoneWorker.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("Missing " + name);
        }
        return readAll(in);
    }

    /** Returns the file's content, or null when there is no such file. */
    private static byte[] read(String url) throws IOException {
        FileConnection fc = (FileConnection) Connector.open(url, Connector.READ);
        try {
            return fc.exists() ? readAll(fc.openInputStream()) : null;
        } finally {
            fc.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void write(String url, byte[] data) throws IOException {
        FileConnection fc = (FileConnection) Connector.open(url, Connector.READ_WRITE);
        try {
            if (fc.exists()) {
                fc.delete();
            }
            fc.create();
            OutputStream out = fc.openOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } finally {
            fc.close();
        }
    }
}
