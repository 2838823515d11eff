package unnamed;

/** What a view that plays a reward ad is told when the ad ends. */
public interface IAdCallback {
    void onVideoComplete();

    void onClose();

    /**
     * A failed ad comes with a numeric code and its message text.
     */
    void onError(int code, String message);
}
