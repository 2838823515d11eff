package unnamed;

// SKEL
public interface BaseAdListener {
}
