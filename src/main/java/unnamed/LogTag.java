package unnamed;

/** A named log tag (TagFactory). */
public class LogTag {
    /**
     * Public and final, so the tag text can be read directly but never replaced.
     */
    public final String name;

    public LogTag(String name) {
        this.name = name;
    }
}
