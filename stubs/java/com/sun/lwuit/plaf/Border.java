/*
 * Stand-in for LWUIT's Border, part of a plain stand-in for the LWUIT renderer (see README). The
 * stand-in paints no borders.
 */
package com.sun.lwuit.plaf;

public class Border {
}
