/*
 * Wraps a ContentRequestHelper that performs the network call and registers itself as the helper's
 * success and error listener. A successful response goes on the UI thread to the engine's default
 * listener, and when a converter is set, the converted value goes to the data listener. Failures
 * are turned into display errors and sent to both the default and the custom error listener.
 * ensureLoggedIn can replace execute to make sure a user id exists first.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import org.json.JSONObject;

public final class ContentRequest<T> extends RequestEngine implements
        RequestCallbacks.SuccessListener<JSONObject>, RequestCallbacks.ErrorListener {

    private final RequestCallbacks.SuccessListener<JSONObject> defaultSuccessListener;
    private final RequestCallbacks.ErrorListener defaultErrorListener;

    private Converter<T, JSONObject> converter;

    private RequestCallbacks.ErrorListener errorListener;
    private RequestCallbacks.SuccessListener<T> dataListener;
    private final ContentRequestHelper helper;
    private String cachedResult;

    public ContentRequest(RequestBuilder3 builder) {
        super(builder.requestSettings);
        helper = new ContentRequestHelper(builder);
        // The inherited engine listeners are captured once here, so reassigning those engine
        // fields after construction does not affect this request.
        defaultSuccessListener = requestSuccessListener;
        defaultErrorListener = requestErrorListener;
        helper.setSuccessListener(this);
        helper.setErrorListener(this);
    }

    public ContentRequest<T> setConverter(Converter<T, JSONObject> converter) {
        this.converter = converter;
        return this;
    }

    public ContentRequest<T> setDataListener(RequestCallbacks.SuccessListener<T> dataListener) {
        this.dataListener = dataListener;
        return this;
    }

    public final void execute() {
        helper.execute();
    }

    @Override
    public JSONObject getResponse() {
        return helper.getResponse();
    }

    public final void ensureLoggedIn() {
        UserService service;
        // If UserService cannot be obtained, a log line is written and the request is not
        // executed, and no error listener is told.
        try {
            service = ServiceLocator.get(UserService.class);
        } catch (Exception e) {
            SceneLog.logInfo("未初始化??");
            return;
        }
        UserInfo cached = service.getUserInfo();
        String userId = cached == null ? null : cached.getUserId();
        // Without a user id, the user info is fetched first and the request runs on success; a
        // fetch failure goes to this request's onError like a network failure.
        if (TextUtils.isEmpty(userId)) {
            service.fetchUserInfo(new RequestCallbacks.SuccessListener<UserInfo>() {
                @Override
                public void onResponse(UserInfo response) {
                    execute();
                }
            }, new RequestCallbacks.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    ContentRequest.this.onError(error);
                }
            });
        } else {
            execute();
        }

    }

    @Override
    public String getResultString(boolean refreshPxCode) {
        // On failure the previous cached string is returned, which is null if no call has
        // succeeded yet.
        try {
            cachedResult = helper.getResultString(refreshPxCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedResult;
    }

    @Override
    public void onResponse(final JSONObject response) {
        if (defaultSuccessListener != null) {
            ThreadUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    defaultSuccessListener.onResponse(response);
                }
            });
        }
        if (converter != null) {
            // Conversion runs on the calling thread before posting, and with no converter the data
            // listener is never called.
            final T result = converter.convert(response);
            if (dataListener != null) {
                ThreadUtils2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataListener.onResponse(result);
                    }
                });
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        final VolleyError displayError = ErrorHelper.toDisplayError(error);
        // Both listeners are called in one UI-thread task with the same converted error, the
        // default listener first.
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (defaultErrorListener != null) {
                    defaultErrorListener.onError(displayError);
                }
                if (errorListener != null) {
                    errorListener.onError(displayError);
                }
            }
        });
    }

    public final void cancel() {
        helper.cancel();
    }

    public ContentRequest<?> setErrorListener(RequestCallbacks.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

}
