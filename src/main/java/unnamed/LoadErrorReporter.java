package unnamed;

/** Hears why a group could not show or load its ad. */
public interface LoadErrorReporter {
    /**
     * Implementations receive only the failure; no ad object comes with it.
     */
    void onLoadError(AdError3 error);
}
