/*
 * Holds one named group of settings: a title used for equality, a display title for the list, and
 * a Vector of SubItem entries added through addItem, each with a key, a label and a value.
 */
package lws;

import java.util.Vector;

public class ListItem {
    private String title;
    private String titleDisplayName;
    Vector subItems;

    public ListItem(String title,String displayName) {
        this.title = title;
        this.titleDisplayName=displayName;
        subItems = new Vector();
    }

    /**
     * Returns the live Vector, so callers that change it change this item.
     */
    public Vector getItems() {
        return subItems;
    }

    public void addItem(String key,String name, Object value) {
        // Only Integer, Boolean, String, ComboBoxItems and FilePath values are accepted; anything
        // else, including null, throws IllegalArgumentException. The key becomes the SubItem's
        // name and the name becomes its display name.
        if ((value instanceof Integer) || (value instanceof Boolean) || (value instanceof String)|| (value instanceof ComboBoxItems) || (value instanceof FilePath)) {
            subItems.addElement(new SubItem(key, name, value));
        } else {
            throw new IllegalArgumentException("Value type not supported");
        }

    }

    /**
     * Two items are equal when their titles match; display titles and sub-items are ignored.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ListItem) {
            if (((ListItem) obj).title.equals(title)) {
                return true;
            }
        }
        return false;
    }

    class SubItem {

        private String name;
        private Object value;
        private String displayName;

        public SubItem(String name, String displayName,Object value) {
            this.name = name;
            this.displayName=displayName;
            this.value = value;
        }

        public void setValue(Object value)
        {
            this.value=value;
        }

        public String getDisplayName() {
            return displayName;
        }

        public Object getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayTitle() {
        return titleDisplayName;
    }

    public void setTitle(String title){
        this.title=title;
    }

}
