/*
 * Mutable holder pairing one ListHeader with a list of ListItem; the setters keep the given
 * references without copying, and unset fields read as null.
 */
package unnamed;

import java.util.ArrayList;

public class ItemListHolder {
    private ListHeader header;//头部
    private ArrayList<ListItem> items;

    public ArrayList<ListItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ListItem> items) {
        this.items = items;
    }

    public void setHeader(ListHeader header) {
        this.header = header;
    }

    public ListHeader getHeader() {
        return header;
    }
}
