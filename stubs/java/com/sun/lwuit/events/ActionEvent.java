/*
 * Stand-in for LWUIT's ActionEvent, part of a plain stand-in for the LWUIT renderer (see README).
 */
package com.sun.lwuit.events;

import com.sun.lwuit.Command;

public class ActionEvent {

    private final Object source;

    public ActionEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    /** The command, when the event comes from one. */
    public Command getCommand() {
        return source instanceof Command ? (Command) source : null;
    }
}
