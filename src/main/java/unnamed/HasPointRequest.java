package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Stand-in for the has-point query of the SDK's user server, which is not rebuilt (its path stands nowhere in the
 * code): it answers with an error, so HasPointChecker reports false and asks again next time.
 */
public class HasPointRequest {

    public HasPointRequest(Context context) {
    }

    public void request(RequestCallbacks.SuccessListener<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) {
        // Fails at once, on the caller's thread, so the success listener is never called.
        errorListener.onError(new VolleyError("has-point service not available"));
    }
}
