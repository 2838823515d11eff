package unnamed;

/**
 * Name/value string pair.
 */
public class StringPair2 {

    /** The name of this pair. */
    public String key;

    /** The value of this pair. */
    public String value;

}
