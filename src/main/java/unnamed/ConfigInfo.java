package unnamed;

/** The high-eCPM record: the current value and the recent values, joined by the delimiter ThresholdChecker splits them at. */
public class ConfigInfo {

    public long value;

    /**
     * Recent values joined by the delimiter ThresholdChecker splits at. Null when the JSON had
     * none.
     */
    public String history;

    @Override
    public String toString() {
        return "ConfigInfo{value=" + value + ", history=" + history + "}";
    }
}
