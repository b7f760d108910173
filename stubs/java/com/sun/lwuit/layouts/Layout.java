/*
 * Stand-in for LWUIT's Layout, part of a plain stand-in for the LWUIT renderer (see README). The
 * stand-in's containers stack their components whatever the layout.
 */
package com.sun.lwuit.layouts;

public abstract class Layout {
}
