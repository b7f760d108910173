/*
 * Stand-in for LWUIT's ButtonGroup, part of a plain stand-in for the LWUIT renderer (see README).
 * At most one of its radio buttons is selected.
 */
package com.sun.lwuit;

import java.util.Vector;

public class ButtonGroup {

    private final Vector buttons = new Vector();

    public void add(RadioButton button) {
        buttons.addElement(button);
        button.group = this;
    }

    void selected(RadioButton button) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.elementAt(i) != button) {
                ((RadioButton) buttons.elementAt(i)).setSelected(false);
            }
        }
    }
}
