package unnamed;

/** A pending permission request that a rationale screen goes on with or drops (StoragePermissions2's). */
public interface PermissionRequest {

    void request();

    /**
     * Drops the request without showing the permission dialog.
     */
    void cancel();
}
