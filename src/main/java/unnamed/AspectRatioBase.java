package unnamed;

// SKEL
public abstract class AspectRatioBase {
}
