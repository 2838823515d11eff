/*
 * Decides whether a message at a given level is logged. The constructor sets the threshold to 100
 * and then calls detectLevel once, which may lower it to a value from 2 to 7 according to a
 * decoded level string. shouldLog accepts any level at or above the threshold. isEnabled and
 * isDisabled return fixed answers whatever the threshold is.
 */
package unnamed;

public class LogConfig {
    private final int initialLevel;
    /**
     * The only mutable field, and detectLevel is the only method that writes it.
     */
    private int level;
    private final boolean debugFlag;
    private final boolean checked;

    public LogConfig() {
        this.initialLevel = 100;
        this.level = 100;
        this.debugFlag = false;
        this.checked = true;
        detectLevel();
    }

    // Maps the configured level string to a numeric threshold; unmatched values keep the default.
    private synchronized void detectLevel() {
        String logLevel = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A null string keeps 100. Otherwise the branches are tried in order, and the first match
        // sets the threshold.
        if (logLevel != null) {
            if (logLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.level = 7;
            } else if (logLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.level = 6;
            } else if (logLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.level = 5;
            } else if (logLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.level = 4;
            } else if (logLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.level = 3;
            } else if (logLevel.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                this.level = 2;
            }
        }
    }

    /**
     * Example: with level 4, shouldLog(3) is false while shouldLog(4) and shouldLog(6) are true.
     * At the default of 100, every level below 100 is refused.
     */
    public final boolean shouldLog(int targetLevel) {
        return targetLevel >= level;
    }

    /**
     * Returns true whatever the level is. Filtering happens only in shouldLog.
     */
    public final boolean isEnabled() {
        return true;
    }

    public final boolean isDisabled() {
        return false;
    }

}
