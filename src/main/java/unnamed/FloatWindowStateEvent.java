package unnamed;

/** Posted when the web page reports the float window's state changed to one that the pages react to. */
public class FloatWindowStateEvent {
}
