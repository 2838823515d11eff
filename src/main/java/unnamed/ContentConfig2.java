/*
 * Holds the settings for a content view, created through Builder from a content id, an optional
 * style and an optional title. Builder.build copies its fields onto a new instance through
 * package-level static setters, each of which assigns one field and returns the value it set.
 */
package unnamed;

public final class ContentConfig2 {
    private boolean enabled;
    private String contentId;
    private String sessionId;
    private ContentStyle style;
    private ContentAdListener callback;

    /**
     * Private, so outside the package instances come only from Builder.build.
     */
    private ContentConfig2() {

    }

    public String getContentId() {
        return contentId;
    }

    public ContentAdListener getCallback() {
        return callback;
    }

    public boolean getEnabledFlag() {
        return enabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ContentStyle getStyle() {
        return style;
    }

    public static Builder builder(String contentId) {
        return new Builder(contentId);
    }

    public static class Builder {
        private final String builderContentId;
        private ContentStyle builderStyle;
        private String title;
        /**
         * Defaults to true and is turned off by title(), so a builder without a title yields
         * enabled true.
         */
        private boolean showClose = true;

        private Builder(String contentId) {
            builderContentId = contentId;
        }

        public Builder style(ContentStyle style) {
            this.builderStyle = style;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            this.showClose = false;
            return this;
        }

        public ContentConfig2 build() {
            ContentConfig2 config = new ContentConfig2();
            setStyle(config, builderStyle);
            setContentId(config, builderContentId);
            // The title is stored as sessionId and showClose as the enabled flag; for example
            // builder("id").title("T").build() gives getSessionId "T" and getEnabledFlag false.
            setSessionId(config, title);
            setEnabled(config, showClose);
            return config;
        }
    }

    /* package */ static String setContentId(ContentConfig2 contentConfig2, String contentId) {
        contentConfig2.contentId = contentId;
        return contentId;
    }

    /* package */ static boolean setEnabled(ContentConfig2 contentConfig2, boolean enabled) {
        contentConfig2.enabled = enabled;
        return enabled;
    }

    /* package */ static String setSessionId(ContentConfig2 contentConfig2, String sessionId) {
        contentConfig2.sessionId = sessionId;
        return sessionId;
    }

    /* package */ static ContentStyle setStyle(ContentConfig2 contentConfig2, ContentStyle style) {
        contentConfig2.style = style;
        return style;
    }
}
