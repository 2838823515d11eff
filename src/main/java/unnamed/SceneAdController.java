package unnamed;

/** The app's handle on the ad SDK's pools: preloading and the bottom pool fill. */
public class SceneAdController {
    private static final SceneAdController INSTANCE = new SceneAdController();

    public static SceneAdController getInstance() {
        return INSTANCE;
    }

    /**
     * Both calls only forward to PreLoader's singleton.
     */
    public void preload() {
        PreLoader.getInstance().preLoad();
    }

    public void fillBottomPool() {
        PreLoader.getInstance().startFillFallbackPool();
    }
}
