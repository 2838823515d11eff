/*
 * Forwards a URL, JSON body and both listeners to RequestSender.send, always with false as its
 * final flag, and returns its holder.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 把 JSON 请求体按本应用的协议（GzipJsonRequest）发到主地址
 */
public class PlainRequestSender {

    public static RequestHolder send(String url, JSONObject body, NetListeners.ResponseListener<JSONObject> successListener,
                                     NetListeners.ErrorListener errorListener) {
        return RequestSender.send(url, body, successListener, errorListener, false);
    }
}
