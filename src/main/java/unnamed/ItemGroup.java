/*
 * Groups a list of TaskItem values under an integer type and reports whether any item matches.
 */
package unnamed;

import java.util.List;

public class ItemGroup {
    private List<TaskItem> items;
    private int type;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean hasMatchingItem() {
        // Stops at the first matching item; an empty list gives false, and items must be set first
        // or the loop fails on null.
        for (TaskItem item : this.items) {
            if (item.isMatching()) {
                return true;
            }
        }
        return false;
    }

    public void setItems(List<TaskItem> items) {
        this.items = items;
    }

    public boolean isTypeOne() {
        return this.type == 1;
    }

    public List<TaskItem> getItems() {
        return this.items;
    }
}
