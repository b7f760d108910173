/*
 * Text field with a Browse button beside it. The field from StringBox is moved into a row with the
 * button, and the button opens a FileBrowser that reports back to this selector. A chosen file's
 * URL replaces the text, and getValue wraps the current text in a new FilePath.
 */
package lws;

import com.sun.lwuit.Button;
import com.sun.lwuit.Container;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BorderLayout;

public class FilePathSelector extends StringBox implements PathSelecterListener{
	Button browse;
	public FilePathSelector(String label, FilePath filePath){
		super(label,filePath.toString());
		browse=new Button("Browse");
		removeComponent(txtField);
		Container field=new Container(new BorderLayout());
		field.addComponent(BorderLayout.WEST,txtField);		
		field.addComponent(BorderLayout.EAST,browse);
		browse.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				Logger.log(" Clicked");
				(new FileBrowser(FilePathSelector.this)).show();
			}
		});
		addComponent(field);
		
		
	}
	public void pathSelected(String pathSelected) {
		txtField.setText(pathSelected);
	}
	public Object getValue() {
		return new FilePath(txtField.getText());
	}
}
