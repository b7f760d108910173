/*
 * Stand-in for LWUIT's Form, part of a plain stand-in for the LWUIT renderer (see README). It paints
 * its title and its components, scrolled so that the focused one stays in view. Up and down move the
 * focus (a List moves its own selection first); other keys go to the focused component. Its
 * commands are the canvas's lcdui commands while it is current.
 */
package com.sun.lwuit;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.plaf.Style;

public class Form extends Container {

    String title;
    final Vector commands = new Vector();
    private final Vector commandListeners = new Vector();
    private final Style softButtonStyle = new Style();
    Component focused;
    private boolean scrollable = true, scrollableY = true;
    private int scroll;

    public Form() {
    }

    public Form(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
        revalidate();
    }

    /**
     * Both flags are stored but never read, so paintForm scrolls to the focus either way, whereas
     * LWUIT stops the form from scrolling when they are false.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setScrollableY(boolean scrollableY) {
        this.scrollableY = scrollableY;
    }

    /**
     * Display copies the commands to the canvas only in setCurrent, so a command added while the
     * form is current appears only after the next show, unlike LWUIT.
     */
    public void addCommand(Command command) {
        commands.addElement(command);
    }

    public void addCommandListener(ActionListener listener) {
        commandListeners.addElement(listener);
    }

    /**
     * This style paints nothing, because the commands appear as lcdui commands and not as LWUIT
     * soft buttons.
     */
    public Style getSoftButtonStyle() {
        return softButtonStyle;
    }

    public int getWidth() {
        return Display.getInstance().canvas.getWidth();
    }

    public int getHeight() {
        return Display.getInstance().canvas.getHeight();
    }

    public void show() {
        layout(0, 0, getWidth());
        showNotify();
        Display.getInstance().setCurrent(this);
        Vector focusable = focusable();
        if (!focusable.contains(focused)) {
            setFocused(focusable.isEmpty() ? null : (Component) focusable.elementAt(0));
        }
    }

    protected void showNotify() {
    }

    void dispatchCommand(Command command) {
        ActionEvent event = new ActionEvent(command);
        command.actionPerformed(event);
        for (int i = 0; i < commandListeners.size(); i++) {
            ((ActionListener) commandListeners.elementAt(i)).actionPerformed(event);
        }
    }

    public void keyPressed(int keyCode) {
        int action = Display.getInstance().getGameAction(keyCode);
        if (action == Canvas.UP || action == Canvas.DOWN) {
            int step = action == Canvas.DOWN ? 1 : -1;
            if (focused instanceof List && ((List) focused).moveSelection(step)) {
                return;
            }
            Vector focusable = focusable();
            int next = focusable.indexOf(focused) + step;
            if (next >= 0 && next < focusable.size()) {
                setFocused((Component) focusable.elementAt(next));
            }
        } else if (focused != null) {
            focused.keyPressed(keyCode);
        }
    }

    public void keyReleased(int keyCode) {
        if (focused != null) {
            focused.keyReleased(keyCode);
        }
    }

    private Vector focusable() {
        Vector focusable = new Vector();
        collectFocusable(focusable);
        return focusable;
    }

    private void setFocused(Component component) {
        Component lost = focused;
        focused = component;
        if (lost != null) {
            lost.focusChanged(false);
        }
        if (component != null) {
            component.focusChanged(true);
        }
    }

    void paintScreen(Graphics g, int width, int height) {
        paintForm(g, 0, 0, width, height);
    }

    /** Paints the title and the components inside the given rectangle. */
    void paintForm(Graphics g, int left, int top, int width, int height) {
        g.setClip(left, top, width, height);
        g.setColor(color("bgColor", 0xffffff));
        g.fillRect(left, top, width, height);
        if (title != null) {
            g.setColor(color("Title.bgColor", 0xdddddd));
            g.fillRect(left, top, width, LINE);
            g.setColor(color("Title.fgColor", 0x000000));
            g.drawString(title, left + width / 2, top + 2, Graphics.TOP | Graphics.HCENTER);
            top += LINE;
            height -= LINE;
        }
        Component focus = focused;
        layout(left, top, width);
        if (focus != null) {
            int focusTop = focus.focusY() - top, focusBottom = focusTop + focus.focusHeight();
            if (focusTop < scroll) {
                scroll = focusTop;
            } else if (focusBottom > scroll + height) {
                scroll = Math.min(focusTop, focusBottom - height);
            }
        } else {
            scroll = 0;
        }
        g.setClip(left, top, width, height);
        g.translate(0, -scroll);
        paint(g);
        if (focus != null && !(focus instanceof List)) {
            g.setColor(color("sel#fgColor", 0x0000ff));
            g.drawRect(focus.x, focus.y, focus.width - 1, focus.height - 1);
        }
        g.translate(0, scroll);
    }
}
