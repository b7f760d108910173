/*
 * Stand-in for LWUIT's Image, part of a plain stand-in for the LWUIT renderer (see README): an lcdui
 * Image.
 */
package com.sun.lwuit;

public class Image {

    final javax.microedition.lcdui.Image image;

    private Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    /** A blank image of that size. */
    public static Image createImage(int width, int height) {
        return new Image(javax.microedition.lcdui.Image.createImage(width, height));
    }
}
