package unnamed;

// SKEL
public class ImageAdWrapper {
}
