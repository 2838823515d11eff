/*
 * Contract for a queue of download listeners: size, add, remove, clear, running checks and
 * restoring with excluded ids.
 */
package unnamed;

import java.util.List;

public interface TaskQueueCallback {
    int size();

    void restore(List<Integer> excludeTaskIds);

    boolean isRunning(int taskId);

    boolean remove(DownloadListener listener);

    boolean add(DownloadListener listener);

    void clear();
}
