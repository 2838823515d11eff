package unnamed;

/** The ad channel type the app runs under. */
public class AdChannelManager {
    private static final AdChannelManager INSTANCE = new AdChannelManager();
    /**
     * Stays -1 until setChannelType is first called.
     */
    private int channelType = -1;

    public static AdChannelManager getInstance() {
        return INSTANCE;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
