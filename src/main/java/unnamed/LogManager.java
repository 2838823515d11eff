package unnamed;

import com.talratra.guang.base.log.LogConfigE;

/**
 * The ad SDK's log settings: the log channels the params switch on (Logger suppresses every tag once they are all
 * switched off), and the sink its log adapters write to.
 */
public class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    private LogConfigE[] configs;
    /**
     * A null tag prints as "ygsdk".
     */
    private final ResultListener4 defaultSink = (priority, tag, message) -> android.util.Log.println(priority, tag == null ? "ygsdk" : tag, message);

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void setConfigs(LogConfigE[] configs) {
        this.configs = configs;
    }

    /** True when the tag's output is held back: the channels were given and none is on. */
    public boolean isAllowed(String tag) {
        // A null array (not set yet) gives false. An empty array gives true for any tag. A
        // non-empty array gives false.
        return configs != null && configs.length == 0;
    }

    public ResultListener4 getDefaultSink() {
        return defaultSink;
    }
}
