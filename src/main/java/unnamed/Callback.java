/*
 * Listener for a start event and for changes among three integer states.
 */
package unnamed;

public interface Callback {

    int STATE_NONE = 0;

    int STATE_ACTIVE = 1;

    int STATE_PAUSED = 2;

    void onStart();

    void onStateChanged(int state);

}
