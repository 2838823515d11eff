package unnamed;

import java.util.Map;

/** The channel written into the APK's signing block, with the extra values written beside it. */
public class ChannelInfo {

    private final String channel;
    private final Map<String, String> extraInfo;

    /**
     * Both values are kept exactly as given; the map is not copied.
     */
    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }
}
