/*
 * Stand-in for LWUIT's List, part of a plain stand-in for the LWUIT renderer (see README). Each row
 * is painted by the ListCellRenderer's component, the selected one over its focus component, or as
 * the item's text where no renderer is set.
 */
package com.sun.lwuit;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.sun.lwuit.list.ListCellRenderer;

public class List extends Component {

    private final Vector items;
    private int selected;
    private ListCellRenderer renderer;

    public List(Vector items) {
        this.items = items;
    }

    public Object getSelectedItem() {
        return selected < items.size() ? items.elementAt(selected) : null;
    }

    public void setListCellRenderer(ListCellRenderer renderer) {
        this.renderer = renderer;
    }

    /** Moves the selection by step; false at either end. */
    boolean moveSelection(int step) {
        int next = selected + step;
        if (next < 0 || next >= items.size()) {
            return false;
        }
        selected = next;
        return true;
    }

    boolean isFocusable() {
        return true;
    }

    int contentHeight() {
        return Math.max(1, items.size()) * LINE;
    }

    int focusY() {
        return y + selected * LINE;
    }

    int focusHeight() {
        return LINE;
    }

    void paint(Graphics g) {
        super.paint(g);
        for (int i = 0; i < items.size(); i++) {
            int rowY = y + i * LINE;
            if (renderer == null) {
                drawText(g, String.valueOf(items.elementAt(i)), x + 2, rowY);
                continue;
            }
            if (i == selected) {
                Component focus = renderer.getListFocusComponent(this);
                focus.layout(x, rowY, width);
                focus.height = LINE;
                focus.paint(g);
            }
            Component cell = renderer.getListCellRendererComponent(this, items.elementAt(i), i, i == selected);
            cell.layout(x, rowY, width);
            cell.paint(g);
        }
    }
}
