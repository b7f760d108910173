/*
 * Labelled numeric entry field whose getValue returns the typed number as an Integer, falling back
 * to the value it was built with when the text does not parse.
 */
package lws;

import com.sun.lwuit.Command;
import com.sun.lwuit.Container;
import com.sun.lwuit.Label;
import com.sun.lwuit.TextField;
import com.sun.lwuit.layouts.BoxLayout;

public class NumberBox extends Container implements HashtableSaveable{

    private Label label;
    private TextField txtField;
    private Integer val;
    final Command blankCmd=new Command("");
    public NumberBox(String labelName,Integer value)
    {
        super(new BoxLayout(BoxLayout.Y_AXIS));
        label=new Label(labelName);
        val=value;
        addComponent(label);
        txtField=new TextField(value==null?"":value.toString())
        {
            protected Command installCommands(Command left, Command middle, Command right)
            {
                // The middle soft-key command is swapped for blankCmd here and in removeCommands,
                // so the same object is installed and later removed.
                return super.installCommands(left, blankCmd, right);
            }

            protected void removeCommands( Command left, Command middle, Command right, Command optional ) {
                super.removeCommands( left, blankCmd, right, optional );
            }

            // Left empty so no symbol dialog opens.
            protected void showSymbolDialog()
            {

            }
        };
        txtField.setConstraint(TextField.NUMERIC);
        txtField.setInputModeOrder(new String[] {"123"});
        new BoxLabelTickerer(txtField, label).tickerIfNexessary();
        addComponent(txtField);
    }

    public Object getValue() {
        try
        {
            // Whitespace is trimmed first; empty or non-numeric text goes to the fallback, which
            // can be null.
            return Integer.valueOf(txtField.getText().trim());
        }
        catch(NumberFormatException ne)
        {
            return val;
        }
    }

}
