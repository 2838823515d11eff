package unnamed;

/** Turns a value into the text written to a log. */
public interface ValueFormatter {
    String format(Object value);
}
