/*
 * Extends BaseMovieItem with one public mutable int index, which defaults to zero.
 */
package unnamed;

public class IndexedItem extends BaseMovieItem {
    public int index;
}
