/*
 * Stand-in for LWUIT's ActionListener, part of a plain stand-in for the LWUIT renderer (see README).
 */
package com.sun.lwuit.events;

public interface ActionListener {

    public void actionPerformed(ActionEvent event);
}
