package unnamed;

/** An {@link AdStateListener} for the app's listeners that override only a few callbacks. */
public class SimpleAdListener extends AdStateListener {
}
