/*
 * Merges base ad callbacks and ad status callbacks into one listener type.
 */
package unnamed;

public interface AdEventListener extends BaseAdListener, AdStatusListener {
}
