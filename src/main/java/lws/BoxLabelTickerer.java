/*
 * Runs a label's ticker while a given component has focus, but only when the label's text is wider
 * than the label less a 10-pixel margin. tickerIfNexessary attaches the focus listener only once
 * that width test passes.
 */
package lws;

import com.sun.lwuit.Component;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.FocusListener;

public class BoxLabelTickerer implements FocusListener {
	Component comp;
	Label label;
	public BoxLabelTickerer(Component comp,Label label){
		super();
		this.comp=comp;
		this.label=label;
	}
	public void tickerIfNexessary(){
		if(label.getStyle().getFont().stringWidth(label.getText()) > (label.getWidth() - 10)){
			comp.addFocusListener(this);
		}
	}
	public void focusGained(Component cmp) {
		if(label.getStyle().getFont().stringWidth(label.getText()) > (label.getWidth() - 10)){
			
			label.startTicker(100, true);
		}
	}
	public void focusLost(Component cmp) {
		label.stopTicker();
	}

}
