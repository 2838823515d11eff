/*
 * Builds and sends the app-start attribution request and a screen-record info request to the SDK
 * service endpoint, and tracks matching analytics events. requestAppStart gathers install time,
 * user agents, optional location, debug flags, network info and the host package into one JSON
 * body, then waits on an asynchronous blackBox fetch. sendAppStart adds the blackBox and whatever
 * market package names are in the shared set by then, posts the request and calls
 * reportInstallTime. The last tracked install time is kept in a field and persisted in the
 * "scenesdkother" preferences, so the install event is tracked only when the install time changes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttributionService extends BaseApiService {

    /**
     * Install time for which an install event was last tracked; it is loaded from preferences in
     * the constructor, so the comparison survives process restarts.
     */
    private long installTime;
    private PrefsStore2 installCacheStore;

    public AttributionService(Context context) {
        super(context);
        installCacheStore = new PrefsStore2(SceneAdSdk.getApplication(), "scenesdkother");
        installTime = installCacheStore.getLong("key_app_install_time");
    }

    @Override
    public String getFunName() {
        return "commerce_attribution_service";
    }

    /**
     * 附加 blackBox 与应用市场包名后发送 appStart 请求
     */
    private void sendAppStart(JSONObject params, Set<String> marketPkgSet, String url,
                              RequestCallbacks.SuccessListener<JSONObject> listener,
                              RequestCallbacks.ErrorListener errorListener, final long installTime, String blackBox) {
        try {
            // Only a non-empty blackBox is sent; null or empty leaves the key out of the body.
            if (!TextUtils.isEmpty(blackBox)) {
                params.put("blackBox", blackBox);
            }
            // The set is copied in iteration order, which a HashSet does not fix; an empty set
            // still sends an empty array.
            JSONArray installedPkgs = new JSONArray();
            int index = 0;
            for (String pkg : marketPkgSet) {
                installedPkgs.put(index++, pkg);
            }
            params.put("installedMarketPkgNames", installedPkgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SceneAdSdk.isAdStatsEnabled()) {
            YgLog.debug("", "appStart传参 " + params.toString());
        }
        ((RequestBuilder) RequestBuilder.newBuilder(mContext)
                .setUrl(url)
                .setRequestParams(params)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build()).execute();
        // Runs after execute and apart from the listeners, so the install time is stored and
        // tracked whatever the request's outcome.
        reportInstallTime(installTime);
    }

    private void reportInstallTime(long installTime) {
        // Example: stored 1000 and new 1000 does nothing; new 2000 updates the field and
        // preferences before tracking, so a later call with 2000 is skipped.
        if (installTime != this.installTime) {
            this.installTime = installTime;
            installCacheStore.putLong("key_app_install_time", installTime);

            JSONObject params = new JSONObject();
            try {
                params.put("", SceneAdSdk.getProductId());
                params.put("install_time", DateFormatUtils.formatMillis(this.installTime, null));
                Analytics.getInstance().track("attribution_install", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getUrl(String url) {
        // Delegates URL building to ApiHelper with the SDK base URL, this service's function name
        // and the given path.
        return ApiHelper.buildUrlWithRandom(ApiHelper.getSdkBaseUrl(), getFunName(), url);
    }

    public void requestAppStart(RequestCallbacks.SuccessListener<JSONObject> listener, RequestCallbacks.ErrorListener errorListener) {
        final String url = getUrl("/api/sdk/appStartNew");
        try {
            JSONObject jsonObject = new JSONObject();

            // This one reading goes into the body and is later passed to reportInstallTime, so
            // both use the same value.
            final long installTime = DeviceInfo2.getFirstInstallTime(mContext);
            jsonObject.put("installTime", installTime);

            String uaWeb = DeviceInfo2.getWebViewUserAgent();
            String uaHttp = DeviceInfo2.getSystemUserAgent();
            if (!TextUtils.isEmpty(uaWeb)) {
                // User agents are URL-encoded with the default-charset overload before being
                // placed in the JSON.
                jsonObject.put("uaWeb", URLEncoder.encode(uaWeb));
            }
            if (!TextUtils.isEmpty(uaHttp)) {
                jsonObject.put("uaHttp", URLEncoder.encode(uaHttp));
            }
            // Location is read only when location attribution is enabled in config and added only
            // for a non-null array, with index 0 as point1 and index 1 as point2.
            if (SceneAdSdk.getConfig().isEnableLocationAttribution()) {
                double[] position = DeviceInfo2.getLocation(mContext);
                if (position != null) {
                    jsonObject.put("point1", position[0]);
                    jsonObject.put("point2", position[1]);
                }
            }
            jsonObject.put("isDevelopmentSettings", DeviceInfo2.isDevelopmentSettingsEnabled(mContext));
            jsonObject.put("isUsbDebug", DeviceInfo2.isAdbEnabled(mContext));
            jsonObject.put("", NetworkUtils2.getNetworkInfo());
            jsonObject.put("isSimCardReady", DeviceInfo2.isSimCardReady());

            String hostPkgName = PackageHelper.getInstance().getHostPackageName();
            if (!TextUtils.isEmpty(hostPkgName)) {
                JSONArray packageNameList = new JSONArray();
                packageNameList.put(hostPkgName);
                jsonObject.put("packageNameList", packageNameList);
            }

            jsonObject.put("newAttribution", 1);

            final Set<String> marketPkgSet = new HashSet<String>();
            // The callback adds the helper's market packages into the same set object later handed
            // to sendAppStart, so sendAppStart sees whatever was added before it runs.
            PackageHelper.getInstance().loadMarketPackages(mContext,
                    result -> marketPkgSet.addAll(PackageHelper.getInstance().getMarketPackages()));

            final JSONObject params = jsonObject;
            // The request is sent only from the blackBox callback; if that callback never fires,
            // no appStart request is made.
            ThreadDispatcher.fetchBlackBox(blackBox ->
                    sendAppStart(params, marketPkgSet, url, listener, errorListener, installTime, blackBox));
        } catch (Exception e) {
            // Any failure while building the body is only logged, and no request is sent.
            e.printStackTrace();
        }
    }


    /**
     * Posts the screen-record file URL to the additional-info endpoint, then tracks a screencap
     * analytics event carrying the same URL.
     */
    public void uploadScreenRecord(String fileurl) {
        String url = getUrl("/api/sdk/additionalInfo");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isRecordScreen", true);
            jsonObject.put("fileurl", fileurl);
            YgLog.debug("", "上传录屏记录 " + fileurl);
            ((RequestBuilder) RequestBuilder.newBuilder(mContext)
                    .setUrl(url)
                    .setRequestParams(jsonObject)
                    .setMethod(1)
                    .build()).execute();
            // 记录录屏记录
            JSONObject row = new JSONObject();
            // The tracking step has its own catch, so a JSON error there is logged separately
            // after the request was already executed.
            try {
                row.put("", SceneAdSdk.getProductId());
                row.put("xmile_screencap_event_fileurl", fileurl);
                Analytics.getInstance().track("xmile_screencap_event", row);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
