package unnamed;

/** The "param" of a content route: the page's title, content id, back route and session id. */
public class ContentArgs {
    /**
     * Public fields with no checks: each stays null until the route sets it.
     */
    public String title;
    public String contentId;
    public String back;
    public String sessionId;
}
