/*
 * Stand-in for LWUIT's Component, part of a plain stand-in for the LWUIT renderer (see README).
 * Components are stacked top to bottom at the width of their form; each takes one line of the
 * default font unless it paints more.
 */
package com.sun.lwuit;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;

public class Component {

    static final int LINE = javax.microedition.lcdui.Font.getDefaultFont().getHeight() + 4;

    private final Style style = new Style();
    private final Vector focusListeners = new Vector();
    int x, y, width, height;
    int preferredW = -1, preferredH = -1;

    public Style getStyle() {
        return style;
    }

    public int getWidth() {
        return width;
    }

    public void setPreferredW(int preferredW) {
        this.preferredW = preferredW;
    }

    public void setPreferredH(int preferredH) {
        this.preferredH = preferredH;
    }

    public void addFocusListener(FocusListener listener) {
        focusListeners.addElement(listener);
    }

    public void keyPressed(int keyCode) {
    }

    /** Fire acts on the component when it is released. */
    public void keyReleased(int keyCode) {
        if (Display.getInstance().getGameAction(keyCode) == Display.GAME_FIRE) {
            fire();
        }
    }

    void fire() {
    }

    void repaint() {
        if (Display.getInstance() != null) {
            Display.getInstance().canvas.repaint();
        }
    }

    boolean isFocusable() {
        return false;
    }

    void focusChanged(boolean gained) {
        for (int i = 0; i < focusListeners.size(); i++) {
            FocusListener listener = (FocusListener) focusListeners.elementAt(i);
            if (gained) {
                listener.focusGained(this);
            } else {
                listener.focusLost(this);
            }
        }
    }

    /** Places the component and returns its height. */
    int layout(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        height = contentHeight();
        return height;
    }

    int contentHeight() {
        return LINE;
    }

    /** The part of the component that scrolling keeps in view while it has the focus. */
    int focusY() {
        return y;
    }

    int focusHeight() {
        return height;
    }

    void paint(Graphics g) {
        if (style.getBgTransparency() > 0) {
            int t = style.getBgTransparency();
            int base = color("bgColor", 0xffffff);
            int mixed = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                mixed |= ((((style.getBgColor() >> shift) & 0xff) * t + ((base >> shift) & 0xff) * (255 - t)) / 255) << shift;
            }
            g.setColor(mixed);
            g.fillRect(x, y, width, height);
        }
    }

    void drawText(Graphics g, String text, int left, int top) {
        g.setColor(color("fgColor", 0x000000));
        g.drawString(text, left, top + 2, Graphics.TOP | Graphics.LEFT);
    }

    static int color(String key, int fallback) {
        return UIManager.getInstance().color(key, fallback);
    }
}
