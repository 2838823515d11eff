package unnamed;

/** The listener a content page (ContentConfig2) is built with; ContentConfigLoader reports load errors to it. */
public interface ContentStyle extends ContentErrorListener {
}
