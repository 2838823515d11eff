package unnamed;

// SKEL
public abstract class AdBannerBase {
}
