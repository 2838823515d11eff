package unnamed;

// SKEL
public class ExposureCallback {
}
