package unnamed;

/** Told whether the app may be used on this device. */
public interface AppUsableCallback {
    /**
     * True when the app may be used.
     */
    void onResult(boolean usable);
}
