package unnamed;

// SKEL
public interface AdLoadListener {
}
