/*
 * Flattens arrays, collections, iterables and iterators into one growing list, alongside single
 * items added directly, and copies the whole sequence out as an array. Elements keep their
 * insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class SpreadList {
    private final ArrayList<Object> items;

    public SpreadList(int capacity) {
        this.items = new ArrayList<>(capacity);
    }

    /**
     * Null adds nothing; anything outside the four handled kinds, such as a Map or a String,
     * throws UnsupportedOperationException.
     */
    public void spread(Object container) {
        if (container != null) {
            if (container instanceof Object[]) {
                Object[] array = (Object[]) container;
                if (array.length > 0) {
                    // Grows once for the whole array before copying.
                    this.items.ensureCapacity(this.items.size() + array.length);
                    Collections.addAll(this.items, array);
                }
            } else if (container instanceof Collection) {
                // Checked before Iterable, since every Collection is also Iterable, so the bulk
                // addAll is used.
                this.items.addAll((Collection) container);
            } else if (container instanceof Iterable) {
                Iterator iterator = ((Iterable) container).iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    this.items.add(element);
                }
            } else {
                if (!(container instanceof Iterator)) {
                    throw new UnsupportedOperationException("Don't know how to spread " + String.valueOf(container.getClass()));
                }

                // The iterator is drained to its end, so the caller cannot read those elements
                // from it again.
                Iterator iterator = (Iterator) container;

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    this.items.add(element);
                }
            }
        }

    }

    public Object[] toArray(Object[] array) {
        // Follows ArrayList.toArray: fills the given array if it is large enough, otherwise
        // returns a new one of the same runtime type.
        return this.items.toArray(array);
    }

    public int size() {
        return this.items.size();
    }

    public void add(Object element) {
        this.items.add(element);
    }
}
