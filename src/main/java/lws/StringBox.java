/*
 * Labelled free-text field starting with the given value; getValue returns its text untrimmed.
 */
package lws;

import com.sun.lwuit.Container;
import com.sun.lwuit.Label;
import com.sun.lwuit.TextField;
import com.sun.lwuit.layouts.BoxLayout;

public class StringBox extends Container implements HashtableSaveable{

    private Label label;
    protected TextField txtField;
    public StringBox(String labelName,String value)
    {
        super(new BoxLayout(BoxLayout.Y_AXIS));

        label=new Label(labelName);
        addComponent(label);
        txtField=new TextField(value);
        // Input modes cycle in this order: lower case, upper case, initial capital, then digits.
        txtField.setInputModeOrder(new String[] {"abc","ABC","Abc","123"});
        new BoxLabelTickerer(txtField, label).tickerIfNexessary();
        addComponent(txtField);
    }


    public Object getValue() {
        return txtField.getText();
    }
}
