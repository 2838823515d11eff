package unnamed;

// SKEL
public interface AdFilterStrategy {
}
