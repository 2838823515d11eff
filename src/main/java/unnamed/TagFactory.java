/*
 * Creates a LogTag from the given name through a single static factory method.
 */
package unnamed;

public final class TagFactory {

    public static LogTag createTag(String name) {
        return new LogTag(name);
    }

}
