/*
 * Single-method callback that is given a total size as a long.
 */
package unnamed;

public interface DownloadListener2 {

    void onFinished(long totalSize);

}
