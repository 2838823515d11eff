package unnamed;

/** What the main module's permission request tells its caller. */
public interface PermissionListener {

    /** The permission screen is about to open. */
    void onPrepare();

    void onRejected();

    /**
     * Contrast with onGranted, which fires when no screen was needed.
     */
    void onAllowed();

    /** The permissions were already there: no screen opened. */
    void onGranted();
}
