/*
 * Fluent builder for a ContentRequest. Every setter forwards to a RequestEngine.RequestSettings
 * created from the context in the constructor, while extra key-value pairs collect in a separate
 * map. build hands the builder itself, with both public fields, to the ContentRequest constructor,
 * so all settings must be made before build.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RequestBuilder3 {
    public final RequestEngine.RequestSettings requestSettings;
    /**
     * Stays null until the first addExtra; a repeated key overwrites its earlier value.
     */
    public Map<String, String> extras;

    private RequestBuilder3(Context context) {
        this.requestSettings = RequestEngine.createSettings(context);
    }

    /**
     * This is the only way to get a builder, since the constructor is private, so the settings are
     * always created from a context.
     */
    public static RequestBuilder3 create(Context context) {
        return new RequestBuilder3(context);
    }

    public RequestBuilder3 setCallback(RequestListener2 requestListener) {
        this.requestSettings.setCallback(requestListener);
        return this;
    }

    public RequestBuilder3 setRequestCount(int count) {
        this.requestSettings.setRequestCount(count);
        return this;
    }

    public RequestBuilder3 addExtra(String key, String value) {
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        this.extras.put(key, value);
        return this;
    }

    public RequestBuilder3 setJsonCallback(RequestCallbacks.SuccessListener<JSONObject> successListener) {
        this.requestSettings.setJsonCallback(successListener);
        return this;
    }

    public RequestBuilder3 setJsonArray(JSONArray jSONArray) {
        this.requestSettings.setJsonArray(jSONArray);
        return this;
    }

    /**
     * The caller chooses the type parameter; nothing here ties it to the JSON callbacks.
     */
    public <T> ContentRequest<T> build() {
        return new ContentRequest<>(this);
    }

    public RequestBuilder3 setJsonBody(JSONObject jSONObject) {
        this.requestSettings.setJsonBody(jSONObject);
        return this;
    }

    public RequestBuilder3 setTag(String tag) {
        this.requestSettings.setTag(tag);
        return this;
    }

    public RequestBuilder3 setCompletionListener(RequestCallbacks.ErrorListener errorListener) {
        this.requestSettings.setCompletionListener(errorListener);
        return this;
    }

    public RequestBuilder3 setTimeout(int timeout) {
        this.requestSettings.setTimeout(timeout);
        return this;
    }
}
