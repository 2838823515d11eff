/*
 * Plain holder for a popup's visibility, color, duration and web URL, all set by the constructor
 * and publicly mutable.
 */
package unnamed;

public class PopupSettings {
    public String webUrl;
    public String color;
    public long duration;
    public boolean show;

    public PopupSettings(boolean show, String color, long duration, String webUrl) {
        this.show = show;
        this.color = color;
        this.duration = duration;
        this.webUrl = webUrl;
    }
}
