/*
 * Stand-in for LWUIT's Style, part of a plain stand-in for the LWUIT renderer (see README). It keeps
 * what is set on it; the stand-in paints the background colour where the transparency is above 0.
 */
package com.sun.lwuit.plaf;

import com.sun.lwuit.Font;

public class Style {

    private final Font font = new Font();
    private int bgColor = 0xffffff;
    private int bgTransparency;
    private Border border;
    private final int[] padding = new int[4];
    private final int[] margin = new int[4];

    public Font getFont() {
        return font;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgTransparency(int bgTransparency) {
        this.bgTransparency = bgTransparency;
    }

    public int getBgTransparency() {
        return bgTransparency;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    public void setPadding(int top, int bottom, int left, int right) {
        set(padding, top, bottom, left, right);
    }

    public void setMargin(int top, int bottom, int left, int right) {
        set(margin, top, bottom, left, right);
    }

    private static void set(int[] sides, int top, int bottom, int left, int right) {
        sides[0] = top;
        sides[1] = bottom;
        sides[2] = left;
        sides[3] = right;
    }
}
