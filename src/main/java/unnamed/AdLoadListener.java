package unnamed;

/** A pool listener that fills a cache pool in the background; it overrides only what it needs. */
public class AdLoadListener implements AdEventListener2 {
}
