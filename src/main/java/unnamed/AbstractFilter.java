/*
 * Base type for predicates that decide whether a BaseOrderTask is accepted.
 */
package unnamed;

public abstract class AbstractFilter {
    public abstract boolean accepts(BaseOrderTask baseOrderTask);
}
