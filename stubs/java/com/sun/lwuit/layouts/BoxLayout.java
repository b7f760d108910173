/*
 * Stand-in for LWUIT's BoxLayout, part of a plain stand-in for the LWUIT renderer (see README).
 */
package com.sun.lwuit.layouts;

public class BoxLayout extends Layout {

    public static final int Y_AXIS = 2;

    public BoxLayout(int axis) {
    }
}
