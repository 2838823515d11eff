package unnamed;

/**
 * Holds one group's best eCPM and its loader while groups are compared; groupType is fixed at
 * creation.
 */
public class EcpmCompareState {
    public static final String KEY_GROUP_COMPARE_ECPM = "COMPARE_GROUP_COMPARE_ECPM";
    public static final String KEY_GROUP_LOAD_NEXT = "COMPARE_GROUP_LOAD_NEXT";
    public static final String KEY_BIDDING_ECPM_TYPE = "COMPARE_BIDDING_GROUP_ECPM_TYPE";
    public static final String KEY_UPLOAD_REQUEST_EVENT = "UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE";
    public final String groupType;
    /**
     * Starts at 0 until a result is recorded.
     */
    public double ecpm;
    public LayeredAdLoader compareGroup;

    public EcpmCompareState(String groupType) {
        this.groupType = groupType;
    }
}
