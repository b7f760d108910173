/*
 * Stand-in for LWUIT's Label, part of a plain stand-in for the LWUIT renderer (see README). While
 * its ticker runs, the text moves right to left through the label's own row, a few pixels each
 * delay, and each paint asks for the next one after the delay.
 */
package com.sun.lwuit;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

public class Label extends Component {

    private String text;
    private Image icon;
    private static final Timer TICKS = new Timer();
    private static final int TICK_STEP = 3;
    /** 0 while the ticker does not run. */
    private volatile long tickerDelay;
    private long tickerStart;
    private volatile boolean tickScheduled;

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
        tickerStart = System.currentTimeMillis();
        tickerDelay = delay;
        repaint();
    }

    public void stopTicker() {
        tickerDelay = 0;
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
        String shown = prefix() + text;
        long delay = tickerDelay;
        if (delay == 0) {
            drawText(g, shown, left, y);
            return;
        }
        int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
        int travel = g.getFont().stringWidth(shown) + width;
        int shift = (int) ((System.currentTimeMillis() - tickerStart) / delay * TICK_STEP % travel);
        g.clipRect(left, y, x + width - left, height);
        drawText(g, shown, left - shift, y);
        drawText(g, shown, left - shift + travel, y);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        if (!tickScheduled) {
            tickScheduled = true;
            TICKS.schedule(new TimerTask() {
                public void run() {
                    tickScheduled = false;
                    if (tickerDelay > 0) {
                        repaint();
                    }
                }
            }, delay);
        }
    }

    /** What a subclass shows before the text. */
    String prefix() {
        return "";
    }
}
