/*
 * Holds a channel name fixed at construction and returns it through the getChannelName override.
 */
package unnamed;

/**
 * @description 渠道名称提供者
 */
public class ChannelNameProvider extends ConcurrentLoaderPool {

    private final String channelName;

    /**
     * 构造器
     */
    public ChannelNameProvider(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }


}
