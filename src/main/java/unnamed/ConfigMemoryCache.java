package unnamed;

// SKEL
public class ConfigMemoryCache {
}
