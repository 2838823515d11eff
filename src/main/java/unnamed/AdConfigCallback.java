package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Receives a position's strategy from the config request, or why there is none. */
public interface AdConfigCallback {
    void onSuccess(PositionConfigBean config);

    /**
     * onError forwards to onFailure, so an implementer overriding onFailure receives both.
     */
    default void onError(int code, String message) {
        onFailure(code, message);
    }

    default void onFailure(int code, String message) {
    }
}
