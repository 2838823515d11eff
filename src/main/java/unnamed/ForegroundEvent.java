/*
 * Immutable event carrying one foreground flag, which EventBusIndex registers MainActivity to
 * receive as a sticky event.
 */
package unnamed;

public class ForegroundEvent {
    private final boolean foreground;

    public ForegroundEvent(boolean foreground)
    {
        this.foreground = foreground;
    }

    public boolean isForeground()
    {
        return foreground;
    }
}
