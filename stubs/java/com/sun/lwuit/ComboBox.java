/*
 * Stand-in for LWUIT's ComboBox, part of a plain stand-in for the LWUIT renderer (see README). It
 * shows its selected entry; fire offers its entries in an lcdui List to pick from.
 */
package com.sun.lwuit;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class ComboBox extends Component {

    private final Vector entries = new Vector();
    private int selected;

    public ComboBox(Object[] entries) {
        for (int i = 0; i < entries.length; i++) {
            this.entries.addElement(entries[i]);
        }
    }

    public ComboBox(Vector entries) {
        for (int i = 0; i < entries.size(); i++) {
            this.entries.addElement(entries.elementAt(i));
        }
    }

    public void setSelectedIndex(int selected) {
        this.selected = selected;
    }

    public int getSelectedIndex() {
        return selected;
    }

    boolean isFocusable() {
        return true;
    }

    /**
     * Fire here shows the entries as a separate lcdui List screen and takes the pick from that
     * screen's commands. LWUIT's ComboBox opens a popup list within its own form instead.
     */
    void fire() {
        final javax.microedition.lcdui.List choices = new javax.microedition.lcdui.List(null, Choice.IMPLICIT);
        for (int i = 0; i < entries.size(); i++) {
            choices.append(String.valueOf(entries.elementAt(i)), null);
        }
        if (selected >= 0 && selected < entries.size()) {
            choices.setSelectedIndex(selected, true);
        }
        final javax.microedition.lcdui.Command back = new javax.microedition.lcdui.Command("Back", javax.microedition.lcdui.Command.BACK, 1);
        choices.addCommand(back);
        Display.getInstance().showScreen(choices, new CommandListener() {
            public void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
                if (c != back) {
                    selected = choices.getSelectedIndex();
                }
            }
        });
    }

    void paint(Graphics g) {
        super.paint(g);
        Object entry = selected >= 0 && selected < entries.size() ? entries.elementAt(selected) : "";
        drawText(g, entry + " \u25bc", x + 2, y);
    }
}
