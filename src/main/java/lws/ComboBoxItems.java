/*
 * Holds a selected index and a list of choices parsed from one comma-separated string.
 */
package lws;

import java.util.Vector;

public class ComboBoxItems {
	private int index;
	private Vector items;
	public ComboBoxItems(int index, String items){
		this.index = index;
		this.items = parseComaSepratedItems(items);
	}
	public int getSelected(){
		return index;
	}
	public void setSelected(int index){
		this.index = index;
	}
	public Vector getItems(){
		return items;
	}
	/**
	 * Splits at every comma without trimming, so "a,,b" gives "a", "" and "b". A trailing comma
	 * adds an empty last item, and an empty string gives one empty item.
	 */
	private Vector parseComaSepratedItems(String items){
		Vector result = new Vector();
		int previous = 0;
		int coma;
		while (true) {

			coma = items.indexOf(',', previous);
			if (coma == -1) {
				result.addElement(items.substring(previous));
				break;
			} else {
				result.addElement(items.substring(previous, coma));
				previous = coma + 1;
			}
		}
		return result;
	}
}
