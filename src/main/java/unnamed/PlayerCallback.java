package unnamed;

/** Told of a player's state: ready, playing, paused, finished, closed, or failed. */
public interface PlayerCallback {
    void onReady();

    void onPageClose();

    void onCompletion();

    void onPlay();

    void onPause();

    /**
     * Reports a failure with the player's error number and message.
     */
    void onError(int errno, String errMsg);
}
