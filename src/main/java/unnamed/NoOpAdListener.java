/*
 * An AdListener whose callbacks all have empty bodies. Callers can subclass it and override only
 * the events they need, or pass it where a listener is required but no reaction is wanted.
 */
package unnamed;

import java.util.Map;

public class NoOpAdListener implements AdListener {
    @Override
    public void onAdShow(Map<String, Object> adInfo) {

    }

    @Override
    public void onAdClick(Map<String, Object> adInfo) {

    }

    @Override
    public void onAdError(int code, String msg, Map<String, Object> adInfo) {

    }

    @Override
    public void onAdClose(Map<String, Object> adInfo) {

    }

    @Override
    public void onAdReward(Map<String, Object> adInfo) {

    }

    @Override
    public void onAdLoaded(Map<String, Object> adInfo) {

    }

    @Override
    public void onAdExpose(Map<String, Object> adInfo) {

    }

    @Override
    public void onAdSkip(Map<String, Object> adInfo) {

    }

    @Override
    public void onAdRequest(Map<String, Object> adInfo) {

    }

    @Override
    public void onAdTimeout(Map<String, Object> adInfo) {

    }
}
