package unnamed;

/**
 * Plain mutable pair of a timestamp and an enabled flag.
 */
public class TimedFlag {
    public long timestamp;
    public boolean enabled;
}
