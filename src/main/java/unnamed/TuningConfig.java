/*
 * Process-wide tuning values kept in static fields with plain getters and setters. Every setter
 * stores its argument as given, with no range check. Every getter returns the last stored value,
 * or the initial value if no setter has run. Because the fields are static, a change made by any
 * caller is seen by all later readers in the process.
 */
package unnamed;

public class TuningConfig {

    /**
     * maxCount, columnCount, retryLimit, threadCount and cacheSize start at 0, so readers get 0
     * for them until a setter runs.
     */
    private static int mode = 2;
    private static int displayMode = 1;
    private static float maxScale = 2.f;
    private static float scaleRatio = 1.f;
    private static int maxCount = 0;
    private static int columnCount = 0;
    private static float threshold = 0.9f;
    private static int retryLimit = 0;
    private static int threadCount = 0;
    private static int cacheSize = 0;
    private static float maxDistance = 9.f;
    private static int spanCount = 3;

    public static void setMode(int value) {
        mode = value;
    }
    public static int getDisplayMode() {
        return displayMode;
    }

    public static float getMaxScale() {
        return maxScale;
    }

    public static float getThreshold() {
        return threshold;
    }

    public static void setScaleRatio(float value) {
        scaleRatio = value;
    }

    public static void setMaxDistance(float value) {
        maxDistance = value;
    }

    public static int getColumnCount() {
        return columnCount;
    }

    public static int getMaxCount() {
        return maxCount;
    }

    public static int getRetryLimit() {
        return retryLimit;
    }

    /**
     * No clamping is done: a threshold above 1 or below 0 is stored unchanged.
     */
    public static void setThreshold(float value) {
        threshold = value;
    }

    public static void setThreadCount(int value) {
        threadCount = value;
    }

    public static int getMode() {
        return mode;
    }

    public static int getThreadCount() {
        return threadCount;
    }

    public static float getScaleRatio() {
        return scaleRatio;
    }

    public static void setDisplayMode(int value) {
        displayMode = value;
    }

    public static void setColumnCount(int value) {
        columnCount = value;
    }

    public static void setCacheSize(int value) {
        cacheSize = value;
    }

    public static void setRetryLimit(int value) {
        retryLimit = value;
    }

    /**
     * spanCount starts at 3 rather than 0 like the other counts, so a reader gets 3 before any
     * call to this setter.
     */
    public static void setSpanCount(int value) {
        spanCount = value;
    }

    public static void setMaxScale(float value) {
        maxScale = value;
    }

    public static int getSpanCount() {
        return spanCount;
    }

    public static void setMaxCount(int value) {
        maxCount = value;
    }

    public static int getCacheSize() {
        return cacheSize;
    }

    public static float getMaxDistance() {
        return maxDistance;
    }
}
