/*
 * Mutable holder for a notification channel's id, name, mode, level and priority, filled through
 * setters; channelId starts empty rather than null, while the other fields start null or 0.
 */
package unnamed;

public class ChannelConfig {
    public int priority;
    private String channelId = "";
    private String channelName;
    private int mode;
    private int level;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
