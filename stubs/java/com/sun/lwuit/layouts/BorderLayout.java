/*
 * Stand-in for LWUIT's BorderLayout, part of a plain stand-in for the LWUIT renderer (see README).
 */
package com.sun.lwuit.layouts;

public class BorderLayout extends Layout {

    public static final String NORTH = "North";
    public static final String WEST = "West";
    public static final String EAST = "East";
}
