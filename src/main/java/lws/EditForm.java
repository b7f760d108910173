/*
 * Builds one input field for each sub-item of a ListItem and picks the field type from the
 * sub-item's value: text, number, yes/no, selection or file path. On OK, the value of each field
 * is copied back to the sub-item at the same position, MainMenu is flagged as changed and the
 * previous form is shown. Back returns without saving anything.
 */
package lws;

import com.sun.lwuit.Command;
import com.sun.lwuit.Container;
import com.sun.lwuit.Form;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BoxLayout;

import java.util.Vector;

public class EditForm extends Form implements ActionListener {
	ListItem listItem;
	Command saveCmd;
	Command backCmd;
	Form prevScreen;
	Vector components;

	public EditForm(ListItem listItem,Form prevScreen) {
		super(listItem.getDisplayTitle());
		setScrollableY(true);
		setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		this.listItem = listItem;
		this.prevScreen=prevScreen;
		components = new Vector();
		addCommand(backCmd=new Command("Back"));
		addCommand(saveCmd = new Command("OK"));
		addCommandListener(this);
		Vector items = listItem.getItems();
		for (int i = 0; i < items.size(); i++) {
			ListItem.SubItem item = (ListItem.SubItem) items.elementAt(i);
			Object itemValue = item.getValue();
			String itemDispName = item.getDisplayName();
			Container field = null;
			Logger.log( "Value type" + (itemValue == null ? null : itemValue.getClass().getName()));
			if (itemValue instanceof String) {
				field = new StringBox(itemDispName, (String) itemValue);
			} else if (itemValue instanceof Integer || itemValue == null) {
				// A null value also gets a NumberBox, which receives a null Integer.
				field = new NumberBox(itemDispName, (Integer) itemValue);
			} else if (itemValue instanceof Boolean) {
				field = new YesNoBox(itemDispName, (Boolean) itemValue);
			} else if (itemValue instanceof ComboBoxItems) {
				field = new SelectionBox(itemDispName,
						(ComboBoxItems) itemValue);
			}else if (itemValue instanceof FilePath) {
				Logger.log("itemDispName="+itemDispName+"   "+itemValue);
				field = new FilePathSelector(itemDispName,
						(FilePath) itemValue);
			}
			addComponent(field);
			// Fields are stored in sub-item order, because the save loop pairs components with
			// sub-items by index.
			components.addElement(field);
		}
		
		
	}

	public void actionPerformed(ActionEvent ae) {
		Command actionCmd = ae.getCommand();
		if (actionCmd == saveCmd) {
			Vector items = listItem.getItems();
			for (int i = 0; i < components.size(); i++) {
				// Each field is cast to HashtableSaveable, so every field type built above has to
				// provide getValue.
				HashtableSaveable save = (HashtableSaveable) components
						.elementAt(i);
				Object value = save.getValue();
				ListItem.SubItem it = (ListItem.SubItem) items.elementAt(i);
				it.setValue(value);

			}
			MainMenu.isChanged=true;
			prevScreen.show();
		} else if (actionCmd == backCmd) {
			prevScreen.show();
		}
	}
}
