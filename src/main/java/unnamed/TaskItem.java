package unnamed;

/** An item of an ItemGroup: whether it matches. */
public interface TaskItem {
    /**
     * True when this item matches; how that is decided is up to the implementation.
     */
    boolean isMatching();
}
