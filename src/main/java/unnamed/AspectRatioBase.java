package unnamed;

/** A render listener that only draws the ad's images once its material is known. */
public abstract class AspectRatioBase implements AdCallback {
    /**
     * Progress is ignored unless a subclass overrides this.
     */
    @Override
    public void onProgress(float progress) {
    }
}
