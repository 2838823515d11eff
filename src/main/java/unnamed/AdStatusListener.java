package unnamed;

/** The contract of a listener of an ad's status. */
public interface AdStatusListener {
}
