/*
 * Callback pair: onStart signals a task beginning, and onResult delivers its TaskResult.
 */
package unnamed;

public interface TaskListener {
    void onStart();
    void onResult(TaskResult result);
}
