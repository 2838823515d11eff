package unnamed;

/** A hook the app may hand to the ad SDK through its params; the SDK only keeps it. */
public interface CustomAttributionController {
}
