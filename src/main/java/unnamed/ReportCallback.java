/*
 * Callback contract with hooks for saving log content, extracting string fields from JSON, and
 * reporting progress.
 */
package unnamed;

import org.json.JSONObject;

public interface ReportCallback {
    void saveLog(String fileName, String content);

    String[] parseFields(JSONObject jsonObject);

    void onProgress(long reportInfo, long sofar, String fileUrl, DownloadInfo reportInfo1);
}
