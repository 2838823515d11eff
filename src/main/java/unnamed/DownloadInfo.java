package unnamed;

/**
 * Marker interface.
 */
public interface DownloadInfo {
}
