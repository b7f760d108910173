/*
 * Stand-in for LWUIT's TextArea, part of a plain stand-in for the LWUIT renderer (see README). It
 * paints its text wrapped at its width. Fire on an editable one opens an lcdui TextBox with its text
 * and constraint; the TextBox's OK writes the text back.
 */
package com.sun.lwuit;

import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

public class TextArea extends Component {

    public static final int ANY = javax.microedition.lcdui.TextField.ANY;
    public static final int NUMERIC = javax.microedition.lcdui.TextField.NUMERIC;

    private String text;
    private int constraint = ANY;
    private boolean editable = true;

    /**
     * Rows and columns are ignored, whereas LWUIT sizes the area from them; here the height comes
     * only from contentHeight.
     */
    public TextArea(String text, int rows, int columns) {
        this.text = text;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setConstraint(int constraint) {
        this.constraint = constraint;
    }

    boolean isFocusable() {
        return editable;
    }

    void fire() {
        if (!editable) {
            return;
        }
        final TextBox box = new TextBox(null, text, Math.max(256, text.length()), constraint);
        final javax.microedition.lcdui.Command ok = new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);
        box.addCommand(ok);
        box.addCommand(new javax.microedition.lcdui.Command("Cancel", javax.microedition.lcdui.Command.BACK, 1));
        Display.getInstance().showScreen(box, new CommandListener() {
            public void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
                if (c == ok) {
                    setText(box.getString());
                }
            }
        });
    }

    private Vector lines() {
        Vector lines = new Vector();
        javax.microedition.lcdui.Font font = javax.microedition.lcdui.Font.getDefaultFont();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end);
            while (!editable && font.stringWidth(line) > width - 6 && line.indexOf(' ') > 0) {
                int cut = line.lastIndexOf(' ');
                while (cut > 0 && font.stringWidth(line.substring(0, cut)) > width - 6) {
                    cut = line.lastIndexOf(' ', cut - 1);
                }
                if (cut <= 0) {
                    break;
                }
                lines.addElement(line.substring(0, cut));
                line = line.substring(cut + 1);
            }
            lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }

    int contentHeight() {
        // An editable area takes one line and its text is drawn unwrapped, unlike LWUIT, which
        // shows an editable area over its rows.
        return editable ? LINE : lines().size() * (LINE - 4) + 4;
    }

    void paint(Graphics g) {
        super.paint(g);
        if (editable) {
            g.setColor(0xffffff);
            g.fillRect(x + 2, y + 1, width - 4, height - 2);
            drawText(g, text, x + 4, y);
            return;
        }
        Vector lines = lines();
        for (int i = 0; i < lines.size(); i++) {
            drawText(g, (String) lines.elementAt(i), x + 2, y + i * (LINE - 4));
        }
    }
}
