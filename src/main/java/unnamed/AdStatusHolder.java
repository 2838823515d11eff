package unnamed;

/** Something that has an ad status (see AdStatusUtils). */
public interface AdStatusHolder {
    /**
     * Returns the holder's current status code; this interface sets no range for it.
     */
    int getStatus();
}
