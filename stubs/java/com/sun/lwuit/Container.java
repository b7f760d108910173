/*
 * Stand-in for LWUIT's Container, part of a plain stand-in for the LWUIT renderer (see README).
 * Every layout stacks the components top to bottom in the order they were added.
 */
package com.sun.lwuit;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.sun.lwuit.layouts.Layout;

public class Container extends Component {

    final Vector components = new Vector();
    Layout layout;

    public Container() {
    }

    public Container(Layout layout) {
        this.layout = layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void addComponent(Component component) {
        components.addElement(component);
    }

    /**
     * The constraint is dropped, unlike LWUIT, where the container's layout uses it to place the
     * component.
     */
    public void addComponent(Object constraint, Component component) {
        addComponent(component);
    }

    public void removeComponent(Component component) {
        components.removeElement(component);
    }

    public void removeAll() {
        components.removeAllElements();
    }

    public void revalidate() {
        repaint();
    }

    Component[] children() {
        synchronized (components) {
            Component[] children = new Component[components.size()];
            components.copyInto(children);
            return children;
        }
    }

    int layout(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        Component[] children = children();
        height = 0;
        for (int i = 0; i < children.length; i++) {
            height += children[i].layout(x, y + height, width);
        }
        return height;
    }

    void paint(Graphics g) {
        super.paint(g);
        Component[] children = children();
        for (int i = 0; i < children.length; i++) {
            children[i].paint(g);
        }
    }

    /** Adds the focusable components inside this one, in order. */
    void collectFocusable(Vector focusable) {
        Component[] children = children();
        for (int i = 0; i < children.length; i++) {
            if (children[i].isFocusable()) {
                focusable.addElement(children[i]);
            } else if (children[i] instanceof Container) {
                ((Container) children[i]).collectFocusable(focusable);
            }
        }
    }
}
