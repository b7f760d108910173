/*
 * Stand-in for LWUIT's Display, part of a plain stand-in for the LWUIT renderer that the MIDlet is
 * written on (see README). It is not LWUIT: it puts one lcdui Canvas on the MIDlet's display, paints
 * the current Form there, and hands the canvas's keys and commands to the Form on its own event
 * thread.
 */
package com.sun.lwuit;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Display {

    public static final int GAME_FIRE = Canvas.FIRE;

    private static Display instance;

    javax.microedition.lcdui.Display lcdui;
    Screen canvas;
    Form current;
    private Thread eventThread;
    private final Vector events = new Vector();
    /** The canvas's lcdui commands, each mapped to the Command of the current form. */
    private final Hashtable commands = new Hashtable();

    public static void init(Object midlet) {
        final Display display = new Display();
        display.lcdui = javax.microedition.lcdui.Display.getDisplay((MIDlet) midlet);
        display.canvas = display.new Screen();
        display.lcdui.setCurrent(display.canvas);
        display.eventThread = new Thread() {
            public void run() {
                display.handleEvents(null);
            }
        };
        instance = display;
        display.eventThread.start();
    }

    public static Display getInstance() {
        return instance;
    }

    public Form getCurrent() {
        return current;
    }

    public int getGameAction(int keyCode) {
        return canvas.getGameAction(keyCode);
    }

    /**
     * Runs the Runnable off the event thread. Called on the event thread, it goes on handling events
     * until the Runnable ends.
     */
    public void invokeAndBlock(final Runnable runnable) {
        if (Thread.currentThread() != eventThread) {
            runnable.run();
            return;
        }
        final boolean[] done = {false};
        new Thread() {
            public void run() {
                try {
                    runnable.run();
                } finally {
                    release(done);
                }
            }
        }.start();
        handleEvents(done);
    }

    void setCurrent(Form form) {
        current = form;
        for (Enumeration e = commands.keys(); e.hasMoreElements();) {
            canvas.removeCommand((javax.microedition.lcdui.Command) e.nextElement());
        }
        commands.clear();
        for (int i = 0; i < form.commands.size(); i++) {
            Command command = (Command) form.commands.elementAt(i);
            javax.microedition.lcdui.Command lcduiCommand = new javax.microedition.lcdui.Command(command.name, javax.microedition.lcdui.Command.SCREEN, i + 1);
            commands.put(lcduiCommand, command);
            canvas.addCommand(lcduiCommand);
        }
        showCanvas();
    }

    /**
     * Shows an lcdui screen in the canvas's place. Its commands reach the listener on the event
     * thread, and the canvas comes back after each.
     */
    void showScreen(Displayable screen, final CommandListener listener) {
        screen.setCommandListener(new CommandListener() {
            public void commandAction(final javax.microedition.lcdui.Command c, final Displayable d) {
                post(new Runnable() {
                    public void run() {
                        listener.commandAction(c, d);
                        showCanvas();
                    }
                });
            }
        });
        lcdui.setCurrent(screen);
    }

    void showCanvas() {
        if (lcdui.getCurrent() != canvas) {
            lcdui.setCurrent(canvas);
        }
        canvas.repaint();
    }

    /** Runs the event on the event thread. */
    void post(Runnable event) {
        synchronized (events) {
            events.addElement(event);
            events.notifyAll();
        }
    }

    /** Waits until done[0] is set: on the event thread by handling events meanwhile. */
    void block(boolean[] done) {
        if (Thread.currentThread() == eventThread) {
            handleEvents(done);
            return;
        }
        synchronized (events) {
            while (!done[0]) {
                try {
                    events.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    void release(boolean[] done) {
        synchronized (events) {
            done[0] = true;
            events.notifyAll();
        }
    }

    private void handleEvents(boolean[] done) {
        while (true) {
            Runnable event;
            synchronized (events) {
                while (events.isEmpty() && (done == null || !done[0])) {
                    try {
                        events.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (done != null && done[0]) {
                    return;
                }
                event = (Runnable) events.elementAt(0);
                events.removeElementAt(0);
            }
            try {
                event.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            canvas.repaint();
        }
    }

    /** The one canvas that shows the current form. */
    class Screen extends Canvas implements CommandListener {

        /** A release counts only after its press on this canvas, not after one on another screen. */
        private int pressedKey;

        Screen() {
            setCommandListener(this);
        }

        protected void paint(Graphics g) {
            Form form = current;
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            if (form != null) {
                form.paintScreen(g, getWidth(), getHeight());
            }
        }

        protected void hideNotify() {
            pressedKey = 0;
        }

        protected void keyPressed(final int keyCode) {
            pressedKey = keyCode;
            post(new Runnable() {
                public void run() {
                    if (current != null) {
                        current.keyPressed(keyCode);
                    }
                }
            });
        }

        protected void keyReleased(final int keyCode) {
            if (keyCode != pressedKey) {
                return;
            }
            pressedKey = 0;
            post(new Runnable() {
                public void run() {
                    if (current != null) {
                        current.keyReleased(keyCode);
                    }
                }
            });
        }

        public void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
            final Command command = (Command) commands.get(c);
            final Form form = current;
            if (command != null && form != null) {
                post(new Runnable() {
                    public void run() {
                        form.dispatchCommand(command);
                    }
                });
            }
        }
    }
}
