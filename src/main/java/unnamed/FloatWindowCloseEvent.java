package unnamed;

/** Posted when the web page reports that the float window closed. */
public class FloatWindowCloseEvent {
}
