package unnamed;

// SKEL
public interface AdViewProvider {
}
