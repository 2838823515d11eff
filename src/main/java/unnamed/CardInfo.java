/*
 * Holds the fields of one content card read from a JSON object. fromJson pulls each key with the
 * org.json opt accessors, builds a nested AdItemInfo when a token object is present, and passes
 * every value through the setters. The other methods are plain getters and setters with no checks.
 */
package unnamed;

import org.json.JSONObject;

public class CardInfo {
    private String channel;
    private String strategy;
    private String contentType;
    private String title;
    private String summary;
    private String targetUrl;
    private String videoUrl;
    private String imageUrl;
    private String panelId;
    /**
     * Stays null when the JSON has no token object, so callers of getToken must allow for null.
     */
    private AdItemInfo token;
    /**
     * Holds the nested object returned by optJSONObject with no copy made here; it is null when
     * the key is missing or is not an object.
     */
    private JSONObject extra;
    private boolean showPanel;

    /**
     * A null argument returns an empty CardInfo with null strings, a null token and showPanel
     * false, instead of throwing.
     */
    public static CardInfo fromJson(JSONObject obj) {
        CardInfo info = new CardInfo();
        if (obj == null) {
            return info;
        }
        // optString gives an empty string rather than null for a missing key, so after parsing a
        // non-null object every string field is non-null.
        String channel = obj.optString("channel");
        String strategy = obj.optString("strategy");
        String contentType = obj.optString("content_type");
        String title = obj.optString("title");
        // The JSON key "abstract" feeds the summary field; the names differ.
        String summary = obj.optString("abstract");
        String targetUrl = obj.optString("target_url");
        String videoUrl = obj.optString("video_url");
        String imageUrl = obj.optString("image_url");
        String panelId = obj.optString("panel_id");
        // Falls back to false when the key is missing or its value cannot be read as a boolean.
        boolean showPanel = obj.optBoolean("show_panel");
        JSONObject token = obj.optJSONObject("token");
        // Only title, description and tips are read from the token; any other keys in it are
        // ignored.
        if (token != null) {
            AdItemInfo adItem = new AdItemInfo();
            adItem.setTitle(token.optString("title"));
            adItem.setDescription(token.optString("description"));
            adItem.setTips(token.optString("tips"));
            info.setToken(adItem);
        }
        info.setExtra(obj.optJSONObject("extra"));
        info.setChannel(channel);
        info.setStrategy(strategy);
        info.setContentType(contentType);
        info.setTitle(title);
        info.setSummary(summary);
        info.setTargetUrl(targetUrl);
        info.setImageUrl(imageUrl);
        info.setVideoUrl(videoUrl);
        info.setShowPanel(showPanel);
        info.setPanelId(panelId);
        return info;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTitle() {
        return this.title;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public AdItemInfo getToken() {
        return this.token;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getPanelId() {
        return this.panelId;
    }

    public boolean isShowPanel() {
        return this.showPanel;
    }

    public JSONObject getExtra() {
        return this.extra;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setToken(AdItemInfo adItemInfo) {
        this.token = adItemInfo;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public void setShowPanel(boolean showPanel) {
        this.showPanel = showPanel;
    }

    public String getStrategy() {
        return this.strategy;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }
}
