package unnamed;

// SKEL
public interface AdViewHandle {
}
