/*
 * Stand-in for LWUIT's Dialog, part of a plain stand-in for the LWUIT renderer (see README). A
 * dialog is a form painted in a box over the form that was current. Its show methods block until it
 * is disposed; pressing one of its commands disposes it and is what show returns.
 */
package com.sun.lwuit;

import javax.microedition.lcdui.Graphics;

import com.sun.lwuit.layouts.BoxLayout;

public class Dialog extends Form {

    public static final int TYPE_CONFIRMATION = 3;

    private static final int SIDE = 10;

    private Form previous;
    private Command pressed;
    private final boolean[] disposed = {false};
    private int top, bottom, left, right;

    public Dialog() {
    }

    public Dialog(String title) {
        super(title);
    }

    /** Shows the dialog with these insets from the screen's edges. */
    public Command show(int top, int bottom, int left, int right, boolean includeTitle) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        if (!includeTitle) {
            title = null;
        }
        Display display = Display.getInstance();
        previous = display.getCurrent();
        pressed = null;
        disposed[0] = false;
        show();
        display.block(disposed);
        return pressed;
    }

    /** Closes the dialog, also from another thread, and goes back to the form that was current. */
    public void dispose() {
        Display display = Display.getInstance();
        if (display.getCurrent() == this && previous != null) {
            display.setCurrent(previous);
        }
        display.release(disposed);
    }

    public static boolean show(String title, String text, String okText, String cancelText) {
        Command ok = new Command(okText);
        return show(title, text, new Command[] {ok, new Command(cancelText)}, 0, null, 0) == ok;
    }

    /** The type, icon and timeout are not shown by the stand-in. */
    public static Command show(String title, String text, Command[] commands, int type, Image icon, long timeout) {
        TextArea textArea = new TextArea(text, 2, 20);
        textArea.setEditable(false);
        return show(title, textArea, commands);
    }

    public static Command show(String title, Component body, Command[] commands) {
        Dialog dialog = new Dialog(title);
        dialog.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        dialog.addComponent(body);
        for (int i = 0; i < commands.length; i++) {
            dialog.addCommand(commands[i]);
        }
        Display display = Display.getInstance();
        int width = display.canvas.getWidth(), height = display.canvas.getHeight();
        int boxHeight = Math.min(height, LINE + dialog.layout(0, 0, width - 2 * SIDE));
        int top = (height - boxHeight) / 2;
        return dialog.show(top, height - top - boxHeight, SIDE, SIDE, true);
    }

    void dispatchCommand(Command command) {
        pressed = command;
        dispose();
        super.dispatchCommand(command);
    }

    void paintScreen(Graphics g, int width, int height) {
        if (previous != null) {
            previous.paintScreen(g, width, height);
        }
        g.setClip(0, 0, width, height);
        g.setColor(color("fgColor", 0x000000));
        g.drawRect(left - 1, top - 1, width - left - right + 1, height - top - bottom + 1);
        paintForm(g, left, top, width - left - right, height - top - bottom);
    }
}
