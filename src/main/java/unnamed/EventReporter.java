/*
 * Sends analytics events through the shared SensorsDataAPI instance. Each public report method
 * starts from buildCommonProps, which copies fields from the cached user config. It then adds a
 * fixed integer (1 for page view, 2 for page exit, 3 for search, 4 for search with count) and a
 * fixed string. It also adds the search keywords, source and result count where the method takes
 * them, and passes the object to track. A JSONException ends the method silently, so that call
 * sends nothing.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    public static void reportSearchWithCount(String searchKeywords, String searchSource, int searchResultNum) {
        try {
            JSONObject props = buildCommonProps();
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchKeywords);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchSource);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchResultNum);
            track(props);
        } catch (JSONException e) {
        }
    }

    public static void reportPageView() {
        try {
            JSONObject props = buildCommonProps();
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            track(props);
        } catch (JSONException e) {
        }
    }

    /**
     * Returns an empty object when no config is cached, so events still go out with only their own
     * fields. With a cached config the ticket count is always added, and the balance and extra
     * count are added only when those sub-objects are non-null.
     */
    private static JSONObject buildCommonProps() throws JSONException {
        JSONObject props = new JSONObject();
        UserConfigResponse cached = DataCenter.Companion.getInstance().loadCachedConfig();
        if (cached != null) {
            int ticket = cached.currMovieTicket;
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ticket);

            UserConfigResponse.BalanceInfo balance = cached.balanceInfo;
            if (balance != null) {
                double money = balance.balance;
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), money);
            }

            if (cached.extraInfo != null) {
                props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cached.extraInfo.count);
            }
        }
        return props;
    }

    public static void reportSearch(String searchKeywords, String searchSource) {
        try {
            JSONObject props = buildCommonProps();
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null keyword or source leaves that key out, since JSONObject.put with a null value
            // removes the mapping.
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchKeywords);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchSource);
            track(props);
        } catch (JSONException e) {
        }
    }

    public static void reportPageExit() {
        try {
            JSONObject props = buildCommonProps();
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            props.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            track(props);
        } catch (JSONException e) {
        }
    }

    private static void track(JSONObject properties) {
        // All four report methods share this one event name, and the integer each caller adds is
        // what differs between them.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        if (FeatureFlags.isNightMode()) {
            String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
            String s = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

}
