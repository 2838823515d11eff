package unnamed;

/** The base contract of an ad listener. */
public interface BaseAdListener {
}
