/*
 * Stand-in for LWUIT's Label, part of a plain stand-in for the LWUIT renderer (see README). Its
 * ticker is an lcdui Ticker on the canvas with the label's text.
 */
package com.sun.lwuit;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Ticker;

public class Label extends Component {

    private String text;
    private Image icon;
    private Ticker ticker;

    public Label(String text) {
        this.text = text;
    }

    public Label(Image icon) {
        this("");
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public void startTicker(long delay, boolean rightToLeft) {
        ticker = new Ticker(text);
        Display.getInstance().canvas.setTicker(ticker);
    }

    public void stopTicker() {
        if (ticker != null && Display.getInstance().canvas.getTicker() == ticker) {
            Display.getInstance().canvas.setTicker(null);
        }
        ticker = null;
    }

    int contentHeight() {
        return icon == null ? LINE : Math.max(LINE, icon.image.getHeight() + 4);
    }

    void paint(Graphics g) {
        super.paint(g);
        int left = x + 2;
        if (icon != null) {
            g.drawImage(icon.image, left, y + 2, Graphics.TOP | Graphics.LEFT);
            left += icon.image.getWidth() + 2;
        }
        drawText(g, prefix() + text, left, y);
    }

    /** What a subclass shows before the text. */
    String prefix() {
        return "";
    }
}
