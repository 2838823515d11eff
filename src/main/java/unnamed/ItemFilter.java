/*
 * Predicate deciding whether a given CloudMessage is accepted.
 */
package unnamed;

public interface ItemFilter {
    boolean accepts(CloudMessage cloudMessage);
}
