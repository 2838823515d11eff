/*
 * Keeps download notification items keyed by id in a SparseArray, with calls to cancel, update or
 * show a single item or to cancel them all; unknown ids are ignored.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.filedownloader.notification.BaseNotificationItem;

public class SparseItemPool<T extends BaseNotificationItem> {

    private final SparseArray<T> items = new SparseArray<>();

    public T getItem(int id) {
        return items.get(id);
    }

    public void releaseItem(int id) {
        T item = removeItem(id);
        if (item == null) {
            return;
        }
        item.cancel();
    }

    public T removeItem(int id) {
        T item = getItem(id);
        if (item != null) {
            items.remove(id);
            return item;
        }
        return null;
    }

    public boolean containsItem(int id) {
        return getItem(id) != null;
    }

    /**
     * The array is copied and cleared before cancelling. A cancel that reaches back into this pool
     * then cannot alter the array being looped over, and it finds the pool already empty.
     */
    public void releaseAll() {
        SparseArray<T> clonedItems = items.clone();
        items.clear();
        for (int i = 0; i < clonedItems.size(); i++) {
            clonedItems.get(clonedItems.keyAt(i)).cancel();
        }
    }

    public void updateItem(int id, int progress, int total) {
        T item = getItem(id);
        if (item == null) {
            return;
        }
        // Status 3 is set before the progress update.
        item.updateStatus(3);
        item.update(progress, total);
    }

    public void addItem(T item) {
        // An existing item with the same id is replaced.
        items.remove(item.getId());
        items.put(item.getId(), item);
    }

    public void setItemState(int id, int state) {
        T item = getItem(id);
        if (item == null) {
            return;
        }
        item.updateStatus(state);
        item.show(false);
    }
}
