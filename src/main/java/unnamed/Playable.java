/*
 * A playable result that can start, pause and resume; completion is reported through the Callback.
 */
package unnamed;

public interface Playable extends BaseResult {
    boolean start();

    void setCallback(Callback callback);

    void pause();

    void resume();

    public interface Callback {
        void onComplete();
    }
}
