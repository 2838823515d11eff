package unnamed;

/** The app's attribution checker, handed to the ad SDK through its params: it judges each attribution answer. */
public interface CustomAttributionController extends StartupTask {
}
