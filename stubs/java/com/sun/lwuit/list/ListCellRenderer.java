/*
 * Stand-in for LWUIT's ListCellRenderer, part of a plain stand-in for the LWUIT renderer (see
 * README).
 */
package com.sun.lwuit.list;

import com.sun.lwuit.Component;
import com.sun.lwuit.List;

public interface ListCellRenderer {

    public Component getListCellRendererComponent(List list, Object value, int index, boolean isSelected);

    public Component getListFocusComponent(List list);
}
