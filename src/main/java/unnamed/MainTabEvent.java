package unnamed;

/** A sticky event that asks the main screen to switch to the tab that {@link #target} names. */
public class MainTabEvent {
    /**
     * Because the event is sticky, a main screen that registers later still receives the last one.
     */
    public final String target;

    public MainTabEvent(String target) {
        this.target = target;
    }
}
