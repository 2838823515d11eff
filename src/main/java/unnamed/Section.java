/*
 * Pairs a name with a list of download items; getItems returns the live list, not a copy, so
 * callers' changes alter the section.
 */
package unnamed;

import java.util.ArrayList;

public class Section {
    private ArrayList<DownloadItem2> items = new ArrayList<>();
    private String name;

    public ArrayList<DownloadItem2> getItems() {
        return this.items;
    }

    public String getName() {
        return this.name;
    }
}
