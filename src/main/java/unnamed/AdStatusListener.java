package unnamed;

// SKEL
public interface AdStatusListener {
}
