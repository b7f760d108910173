/*
 * Stand-in for LWUIT's Font, part of a plain stand-in for the LWUIT renderer (see README): lcdui's
 * default font.
 */
package com.sun.lwuit;

public class Font {

    public int stringWidth(String text) {
        return javax.microedition.lcdui.Font.getDefaultFont().stringWidth(text);
    }
}
