package unnamed;

// SKEL
public class VideoAdWrapper {
}
