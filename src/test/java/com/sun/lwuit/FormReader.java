package com.sun.lwuit;

/** Reads what a form of the LWUIT stand-in holds, for the tests. */
public class FormReader {

    public static String title(Form form) {
        return form.title;
    }

    public static int count(Container container) {
        return container.components.size();
    }

    public static Component component(Container container, int index) {
        return (Component) container.components.elementAt(index);
    }

    /** The index of the form's focused component, -1 while it has none of its own. */
    public static int focused(Form form) {
        return form.components.indexOf(form.focused);
    }
}
