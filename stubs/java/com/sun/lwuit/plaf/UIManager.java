/*
 * Stand-in for LWUIT's UIManager, part of a plain stand-in for the LWUIT renderer (see README). It
 * keeps the theme; the stand-in paints with the colours that the theme names (hexadecimal RGB).
 */
package com.sun.lwuit.plaf;

import java.util.Hashtable;

public class UIManager {

    private static final UIManager instance = new UIManager();

    private Hashtable theme = new Hashtable();
    private final LookAndFeel lookAndFeel = new LookAndFeel();

    public static UIManager getInstance() {
        return instance;
    }

    public void setThemeProps(Hashtable theme) {
        this.theme = theme;
    }

    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    /** The theme's colour for the key, or the fallback where the theme names none. */
    public int color(String key, int fallback) {
        String value = (String) theme.get(key);
        return value == null ? fallback : Integer.parseInt(value, 16);
    }
}
