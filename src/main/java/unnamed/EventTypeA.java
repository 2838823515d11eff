package unnamed;

/** Sticky event: AppSettings' user flag changed (the splash waits for it). */
public class EventTypeA {

    /**
     * The flag's new value; the event is sticky, so late subscribers still get it.
     */
    public final boolean value;

    public EventTypeA(boolean value) {
        this.value = value;
    }
}
