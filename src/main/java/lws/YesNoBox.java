/*
 * Shows a label above Yes and No radio buttons, and its value is read back as a Boolean, the type
 * Boolean settings use.
 */
package lws;

import com.sun.lwuit.ButtonGroup;
import com.sun.lwuit.Container;
import com.sun.lwuit.Label;
import com.sun.lwuit.RadioButton;
import com.sun.lwuit.layouts.BorderLayout;

public class YesNoBox extends Container implements HashtableSaveable
{
    private Label label;
    private final RadioButton rButtonYes = new RadioButton("Yes");
    private final RadioButton rButtonNo = new RadioButton("No");
    private ButtonGroup rButtonGroup;
    
    public YesNoBox(String text, boolean defaultValue)
    {
        setLayout(new BorderLayout());
        
        label = new Label(text);
        rButtonGroup = new ButtonGroup();
        
        rButtonYes.setPreferredW(88);
        rButtonNo.setPreferredW(88);
               
        // Both buttons share one group, so selecting one clears the other, and the constructor
        // leaves exactly one selected.
        rButtonGroup.add(rButtonYes);
        rButtonGroup.add(rButtonNo);
        
        new BoxLabelTickerer(rButtonYes, label).tickerIfNexessary();
        new BoxLabelTickerer(rButtonNo, label).tickerIfNexessary();

        addComponent(BorderLayout.NORTH, label);  
        addComponent(BorderLayout.WEST, rButtonYes);
        addComponent(BorderLayout.EAST, rButtonNo);  
        
        if (defaultValue) {
            rButtonYes.setSelected(true);
            
        } else {
         
            rButtonNo.setSelected(true);
            
        }
    }
    
    /**
     * Returns a new Boolean on each call, true only while Yes is selected.
     */
    public Object getValue()
    {
        return new Boolean(rButtonYes.isSelected());
    }
}
