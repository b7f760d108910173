/*
 * Stand-in for LWUIT's LookAndFeel, part of a plain stand-in for the LWUIT renderer (see README).
 * MicroEmulator places the soft keys itself, so the flag is only kept.
 */
package com.sun.lwuit.plaf;

public class LookAndFeel {

    private boolean reverseSoftButtons;

    public void setReverseSoftButtons(boolean reverseSoftButtons) {
        this.reverseSoftButtons = reverseSoftButtons;
    }
}
