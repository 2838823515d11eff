package unnamed;

/**
 * A set of tracking data.
 */
public class TrackingData {

    /** Event type of this TrackingData. */
    public String eventType;

    /** Event source name. */
    public String sourceName;

    /** Event target name. */
    public String targetName;

    /** Any additional detail. */
    public String detail;

    public String payload;

    /** The tag of TrackingData. */
    public String tag;

    /** The name of TrackingData. */
    public String name;

    public String timestamp;

}
