/*
 * Builds the GET URL for one content position's config from the settingName36 base, a decoded path
 * segment and decoded query names. It returns a ConfigRequest that the caller fills with listeners
 * and then sends. request() queues a Volley StringRequest on RequestQueue2 and parses the body
 * with fastjson into ContentConfig for the success listener. Network errors and parse errors both
 * go to the fail listener.
 */
package com.talratra.guang.content.base.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.talratra.guang.content.base.model.ContentConfig;

import unnamed.AppConstants4;
import unnamed.NetListeners;
import unnamed.RequestCallbacks;
import unnamed.RequestQueue2;
import unnamed.StringDecoder;

/** Asks the app's server (the settingName36 host) for a content position's config. */
public class ContentNetworkController {
    private final Context context;
    /**
     * Optional. When it is null or empty, the session parameter is left out of the URL.
     */
    private String sessionId;

    public ContentNetworkController(Context context) {
        this.context = context;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ConfigRequest getContentConfig(String contentId) {
        // appendEncodedPath adds the segment as given, while appendQueryParameter percent-encodes
        // contentId.
        Uri.Builder url = Uri.parse(AppConstants4.settingName36).buildUpon().appendEncodedPath(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), contentId);
        if (!TextUtils.isEmpty(sessionId)) {
            url.appendQueryParameter(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);
        }
        return new ConfigRequest(url.build().toString());
    }

    /** One config request: its listeners, then request() (or execute()) sends it. */
    public static final class ConfigRequest {
        /**
         * Either listener may stay null, and a null listener just drops that outcome.
         */
        private final String url;
        private NetListeners.ResponseListener<ContentConfig> success;
        private NetListeners.ErrorListener fail;

        ConfigRequest(String url) {
            this.url = url;
        }

        public ConfigRequest success(NetListeners.ResponseListener<ContentConfig> listener) {
            success = listener;
            return this;
        }

        public ConfigRequest fail(NetListeners.ErrorListener listener) {
            fail = listener;
            return this;
        }

        /**
         * Wraps the RequestCallbacks listener as a NetListeners one. A later success() or
         * setSuccessListener call replaces it.
         */
        public ConfigRequest setSuccessListener(RequestCallbacks.SuccessListener<ContentConfig> listener) {
            return success(listener::onSuccess);
        }

        public ConfigRequest setErrorListener(RequestCallbacks.ErrorListener listener) {
            return fail(listener::onError);
        }

        /**
         * Same as request(). Each call queues a new request, so calling twice sends twice.
         */
        public void execute() {
            request();
        }

        public void request() {
            RequestQueue2.add(new StringRequest(Request.Method.GET, url, body -> {
                ContentConfig config;
                try {
                    // A parse failure is wrapped in ParseError, so the fail listener sees it like
                    // a Volley error, and no success call follows.
                    config = JSON.parseObject(body, ContentConfig.class);
                } catch (RuntimeException e) {
                    if (fail != null) {
                        fail.onErrorResponse(new ParseError(e));
                    }
                    return;
                }
                if (success != null) {
                    success.onResponse(config);
                }
            }, error -> {
                if (fail != null) {
                    fail.onErrorResponse(error);
                }
            }));
        }
    }
}
