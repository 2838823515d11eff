/*
 * Requests the SDK-wide ad filter config by POST through a Volley queue and hands back either the
 * raw JSON or the same reply parsed into an AdFilterConfig.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/** Asks the ad config server for the ad filter config (ConfigManager2), as its JSON or as an AdFilterConfig. */
public class AdFilterNetController {
    private final RequestQueue queue;

    public AdFilterNetController(Context context) {
        // Each controller owns its own request queue, so instances share no pending requests.
        this.queue = Volley.newRequestQueue(context);
    }

    public void fetchConfigJson(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The URL is built by buildUrlWithRandom from the SDK base URL and two segments from
        // StringDecoder; the body is an empty JSON object.
        String url = ApiHelper.buildUrlWithRandom(ApiHelper.getSdkBaseUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        queue.add(new JsonObjectRequest(Request.Method.POST, url, new JSONObject(), listener, errorListener));
    }

    public void fetchConfig(Response.Listener<AdFilterConfig> listener, Response.ErrorListener errorListener) {
        // fastjson maps the reply onto AdFilterConfig by field name; fields it lacks keep their
        // defaults, such as 30 bidding-cache minutes.
        fetchConfigJson(response -> listener.onResponse(JSON.parseObject(response.toString(), AdFilterConfig.class)), errorListener);
    }
}
