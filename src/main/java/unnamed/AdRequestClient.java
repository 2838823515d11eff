/*
 * Sends POST requests with JSON bodies to the SDK config server through one Volley queue. url
 * joins the SDK base URL with a decoded segment and the call's path, post queues the request, and
 * each public method supplies its own path and body. requestConfig builds its body from a BidInfo
 * and turns the reply into a PositionConfigBean with fastjson. The other three send an empty
 * object and hand back the raw JSONObject.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad SDK's requests to its config server: a position's strategy, the product id mapping, the
 * high-eCPM and bottom pool configs, and the preload list. Each answer is a JSON object.
 */
public class AdRequestClient {
    private final RequestQueue queue;

    public AdRequestClient(Context context) {
        // One queue per client, created from the given context; every request of this client goes
        // through it.
        this.queue = Volley.newRequestQueue(context);
    }

    private static String url(String path) {
        // The URL is built anew for every request rather than cached.
        return ApiHelper.buildUrlWithRandom(ApiHelper.getSdkBaseUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}), path);
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        queue.add(new JsonObjectRequest(Request.Method.POST, url(path), body, listener, errorListener));
    }

    /** Asks for the strategy of the bid info's position; the bid's prices go with it. */
    public void requestConfig(BidInfo bidInfo, Response.Listener<PositionConfigBean> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        // A JSONException is swallowed, so the keys put before the failure stay in the body and
        // the request is still sent.
        try {
            body.put("adPosId", bidInfo.getSlotId());
            body.put("prodId", bidInfo.getRequestId());
            body.put("sessionId", bidInfo.getBidId());
            body.put("bidPrice", bidInfo.getBidPrice());
            body.put("type", bidInfo.getType());
            if (bidInfo.getPriceMap() != null) {
                // Added only when the bid carries a price map; the map's entries become a nested
                // JSON object.
                body.put("priceMap", new JSONObject(bidInfo.getPriceMap()));
            }
        } catch (JSONException ignored) {
        }
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), body,
                response -> listener.onResponse(JSON.parseObject(response.toString(), PositionConfigBean.class)), errorListener);
    }

    public void requestProdIdMapping(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(), listener, errorListener);
    }

    public void requestHighEcpm(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(), listener, errorListener);
    }

    public void requestPreLoad(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject(), listener, errorListener);
    }
}
