/*
 * Labelled combo box built from a ComboBoxItems, starting at that object's selected index.
 */
package lws;

import com.sun.lwuit.ComboBox;
import com.sun.lwuit.Container;
import com.sun.lwuit.Label;
import com.sun.lwuit.layouts.BoxLayout;

public class SelectionBox extends Container implements HashtableSaveable{

    private Label label;
    private ComboBox comboBox;
    private ComboBoxItems items;

    public SelectionBox(String labelName,ComboBoxItems items)
    {
        super(new BoxLayout(BoxLayout.Y_AXIS));
        this.items=items;
        label=new Label(labelName);
        addComponent(label);
        comboBox=new ComboBox(items.getItems());
        comboBox.setSelectedIndex(items.getSelected());
        new BoxLabelTickerer(comboBox, label).tickerIfNexessary();
        addComponent(comboBox);
    }


    public Object getValue() {
        // Writes the current index back into the same ComboBoxItems passed to the constructor and
        // returns that object, so the caller's instance is changed.
        items.setSelected(comboBox.getSelectedIndex());
        return items;
    }
}
