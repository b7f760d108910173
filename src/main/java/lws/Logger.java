/*
 * Static logging helper: log prints each message to standard output while enableLog is set and,
 * while enableFileLog is set, also writes it with writeUTF to a stream opened by the static
 * initialiser. close shuts that stream and its file connection, and does nothing when file logging
 * is off.
 */
package lws;

import java.io.DataOutputStream;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class Logger {

    private static DataOutputStream dos;
    private static FileConnection fc;
    private static boolean enableLog = true;
    private static boolean enableFileLog = false;

    static {
        enableFileLog = false;
        // When file logging is on, the initialiser recreates Test.txt, then deletes and recreates
        // log.txt and keeps its output stream open; any failure turns file logging off so log
        // stops writing to the file.
        if (enableFileLog) {
            String date = new Date().toString().replace(' ', '_').replace(':', '_').substring(4);
            String url = "file:///Phone/Settings/" + date + ".txt";
            try {
                System.out.println("URL IS" + url);
                FileConnection tempfc = (FileConnection) Connector.open("file:///Phone/Settings/Test.txt");
                if (tempfc.exists()) {
                    tempfc.delete();
                }
                tempfc.create();
                tempfc.close();

                fc = (FileConnection) Connector.open("file:///Phone/Settings/log.txt");
                if (fc.exists()) {
                    fc.delete();
                }
                fc.create();
                dos = fc.openDataOutputStream();
            } catch (Exception e) {
                enableFileLog = false;
                e.printStackTrace();
            }
        }

    }

    public static void log(String data) {
        if (enableFileLog) {
            LogToFile(data);
        }
        if (enableLog) {
            System.out.println(data);
        }
    }

    public static void close() {
        if (!enableFileLog) {
            return;
        }
        try {
            dos.close();
            fc.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void LogToFile(String data) {
        try {
            dos.writeUTF(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
