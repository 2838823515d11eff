package unnamed;

// SKEL
public class AdRequestClient {
}
