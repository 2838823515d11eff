/*
 * Only groups the nested MediaRecordEntry, which has no members.
 */
package unnamed;

public class DownloadTask {

    public static class MediaRecordEntry {
    }
}
