/*
 * Stand-in for LWUIT's FocusListener, part of a plain stand-in for the LWUIT renderer (see README).
 */
package com.sun.lwuit.events;

import com.sun.lwuit.Component;

public interface FocusListener {

    public void focusGained(Component component);

    public void focusLost(Component component);
}
