package unnamed;

/** An event the SDK posts to the app: its type and content. */
public class EventPayload extends ItemData {
    public final String type;
    public final String content;

    /**
     * Both fields are final, so a payload never changes once made.
     */
    public EventPayload(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
