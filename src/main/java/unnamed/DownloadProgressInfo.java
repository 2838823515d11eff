/*
 * Download progress holder whose numeric fields start at -1 until set. Setters exist only for file
 * name, total and downloaded; progress has none.
 */
package unnamed;

public class DownloadProgressInfo {


    private String fileName = "";

    private float progress = -1.0f;

    private long downloaded = -1;

    private long total =-1;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }
}
