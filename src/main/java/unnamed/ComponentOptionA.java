/*
 * Callbacks for completion, with or without a string, and for progress data.
 */
package unnamed;

public interface ComponentOptionA {

        void complete();

    void complete(String count);

    void setProgressData(String progressData);
}
