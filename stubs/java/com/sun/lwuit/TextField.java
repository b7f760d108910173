/*
 * Stand-in for LWUIT's TextField, part of a plain stand-in for the LWUIT renderer (see README): an
 * editable one-line TextArea, edited in an lcdui TextBox. Its input modes, soft button commands and
 * symbol dialog belong to in-place editing, which the stand-in leaves to the TextBox.
 */
package com.sun.lwuit;

public class TextField extends TextArea {

    private String[] inputModeOrder;

    public TextField(String text) {
        super(text, 1, 20);
    }

    public void setInputModeOrder(String[] order) {
        inputModeOrder = order;
    }

    protected Command installCommands(Command left, Command middle, Command right) {
        return middle;
    }

    protected void removeCommands(Command left, Command middle, Command right, Command optional) {
    }

    protected void showSymbolDialog() {
    }
}
