package unnamed;

/** A timer that can be started, paused, resumed and stopped (UsageTimer). */
public interface TimerControl {

    void start();

    void pause();

    /**
     * Continues a timer that pause stopped.
     */
    void resume();

    void stop();
}
