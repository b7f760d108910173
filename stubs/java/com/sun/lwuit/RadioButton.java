/*
 * Stand-in for LWUIT's RadioButton, part of a plain stand-in for the LWUIT renderer (see README).
 * Fire selects it; its ButtonGroup clears the others.
 */
package com.sun.lwuit;

public class RadioButton extends Button {

    private boolean selected;
    ButtonGroup group;

    public RadioButton(String text) {
        super(text);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected && group != null) {
            group.selected(this);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    void fire() {
        setSelected(true);
        super.fire();
    }

    String prefix() {
        return selected ? "(*) " : "( ) ";
    }
}
