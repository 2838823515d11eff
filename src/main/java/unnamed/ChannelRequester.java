/*
 * Posts the channel the app was attributed to to the commerce attribution service. requestChannel
 * wraps the channel as activityChannel in a JSON object and sends it to the
 * /api/sdk/activityChannel path built by BaseApiService.getUrl. The caller's listeners receive the
 * result.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the channel the app was attributed to to the attribution service. */
public class ChannelRequester extends BaseApiService {

    public ChannelRequester(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return "commerce_attribution_service";
    }

    public void requestChannel(String channel, RequestCallbacks.SuccessListener<JSONObject> listener,
                               RequestCallbacks.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("activityChannel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 matches Volley's Request.Method.POST value, and the JSON params are set as the
        // request's params.
        RequestBuilder.newBuilder(mContext).setUrl(getUrl("/api/sdk/activityChannel")).setRequestParams(params)
                .setSuccessListener(listener).setErrorListener(errorListener).setMethod(1).build().execute();
    }
}
