package unnamed;

// SKEL
public interface AdStatusHolder {
}
