/*
 * Receives the loaded native ad once it is ready, and progress updates before that.
 */
package unnamed;

public interface AdCallback {
    void onAdResult(BaseNativeAd<?> adNative);

    void onProgress(float f);
}
