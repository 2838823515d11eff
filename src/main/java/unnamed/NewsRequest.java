package unnamed;

/** A request for the news tabs of a content channel: what kind of feed, and the channel's id. */
public class NewsRequest {

    /**
     * Both fields are public and stay null until set.
     */
    public String type;

    public String channel;
}
