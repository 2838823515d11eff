package unnamed;

/** A level given as a number (a priority). */
public class IntLevel {
    /**
     * The value is set once in the constructor and only read after that.
     */
    private final int level;

    public IntLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
