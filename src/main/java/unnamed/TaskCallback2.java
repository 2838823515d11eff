/*
 * Callback with two complete variants and a way to pass progress data.
 */
package unnamed;

public interface TaskCallback2 {
    void complete();
    void complete(String arg);
    void setProgressData(String result);
}
