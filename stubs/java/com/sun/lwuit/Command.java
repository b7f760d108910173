/*
 * Stand-in for LWUIT's Command, part of a plain stand-in for the LWUIT renderer (see README). While
 * its form is current it is an lcdui Command of the canvas; invoking it calls actionPerformed, then
 * the form's command listeners.
 */
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;

public class Command implements ActionListener {

    final String name;

    public Command(String name) {
        this.name = name;
    }

    public void actionPerformed(ActionEvent event) {
    }
}
