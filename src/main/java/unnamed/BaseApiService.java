package unnamed;

import android.content.Context;

/** A client of one of the scene-ad SDK's server services: its service name and the URL of its paths. */
public abstract class BaseApiService {

    protected final Context mContext;

    public BaseApiService(Context context) {
        this.mContext = context;
    }

    public abstract String getFunName();

    /** The base URL of the service's paths. */
    public String getHost() {
        // Override to send a service's requests to another base; getUrl builds on this.
        return ApiHelper.getCommerceBaseUrl();
    }

    /**
     * E.g. base "h/", service "svc" and path "/api" give "h/svc/api?rd=<millis>".
     */
    public String getUrl(String path) {
        return ApiHelper.buildUrlWithRandom(getHost(), getFunName(), path);
    }
}
