/*
 * Stand-in for LWUIT's Button, part of a plain stand-in for the LWUIT renderer (see README). Fire
 * calls its action listeners with an ActionEvent whose source is the button.
 */
package com.sun.lwuit;

import java.util.Vector;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

public class Button extends Label {

    private final Vector actionListeners = new Vector();

    public Button(String text) {
        super(text);
    }

    public Button(String text, Image icon) {
        super(text);
        setIcon(icon);
    }

    public void addActionListener(ActionListener listener) {
        actionListeners.addElement(listener);
    }

    boolean isFocusable() {
        return true;
    }

    void fire() {
        ActionEvent event = new ActionEvent(this);
        for (int i = 0; i < actionListeners.size(); i++) {
            ((ActionListener) actionListeners.elementAt(i)).actionPerformed(event);
        }
    }
}
