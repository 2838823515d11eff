package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import com.baidu.mobads.sdk.api.RequestParameters;

import org.json.JSONException;
import org.json.JSONObject;

/** The base of the Baidu loaders: the request parameters and extra info every Baidu request carries. */
public abstract class BaseAdLoader extends AdLoader {
    public BaseAdLoader(Context context, PersonalizedAdSdk adSdk, PositionConfigBean.PositionConfigItem item,
                          AdEventListener2 listener, AdConfig2 config, String sceneAdId) {
        super(context, adSdk, item, listener, config, sceneAdId);
    }

    /** A request sized to the show container when it has a width. */
    public RequestParameters.Builder requestParametersBuilder() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // Without a container, or with a width of zero or less, the width stays unset.
        if (adConfig != null && adConfig.getContainer() != null && adConfig.getContainer().getWidth() > 0) {
            builder.setWidth(adConfig.getContainer().getWidth());
        }
        return builder;
    }

    /**
     * Both aliases build a new builder on each call, so settings made on one don't carry over to
     * another.
     */
    public RequestParameters.Builder createRequestParams() {
        return requestParametersBuilder();
    }

    public RequestParameters.Builder getRequestBuilder() {
        return requestParametersBuilder();
    }

    /** The user and position ids sent with a reward request, as a JSON string. */
    public String buildExtraInfo(boolean reward) {
        // A failed put leaves only that key out; the rest is still returned.
        JSONObject extra = new JSONObject();
        try {
            extra.put("userId", getUserId());
            extra.put("positionId", positionId);
            extra.put("reward", reward);
        } catch (JSONException ignored) {
        }
        return extra.toString();
    }
}
