/*
 * Plain mutable holder for one ad item's title, link, image link, content, description and tips.
 * Description and tips can only be set, because this class gives them no getters, while the other
 * four fields have both setters and getters.
 */
package unnamed;

public class AdItemInfo {

    private String title;
    private String url;
    private String imageUrl;
    private String content;
    private String description;
    private String tips;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
