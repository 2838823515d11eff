package unnamed;

/** A listener registered with the attribution under an id. */
public interface AttributionListener {
}
