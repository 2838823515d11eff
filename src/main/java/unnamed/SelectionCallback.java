package unnamed;

public interface SelectionCallback {
    void onItemAdded(DownloadTask.MediaRecordEntry entry);

    boolean shouldSkip(DownloadTask.MediaRecordEntry entry);

    boolean shouldRetain(DownloadTask.MediaRecordEntry entry);
}
