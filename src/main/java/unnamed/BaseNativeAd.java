package unnamed;

// SKEL
public abstract class BaseNativeAd {
}
