/*
 * Sends Sensors Analytics events for app resume, pause and exit, drama exposure and clicks, popup
 * shows and clicks, and red-packet amounts. Each public method gets a base property object from
 * buildBaseProperties, which holds a numeric state code with its label, a settings flag, and the
 * cached balance and version when present. Some methods then add drama or popup fields, and track3
 * submits the result. A red-packet amount reported before trackAppResume is held in static fields
 * and sent on the next resume; reset restores that buffering. JSONException is caught and dropped,
 * so a failed build sends nothing.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策统计工具类
 */
public class AnalyticsTracker {

    /**
     * Set by trackAppResume and cleared by reset; trackRedPacketPrice uses it to choose between
     * sending now and buffering.
     */
    private static AtomicBoolean resumed = new AtomicBoolean(false);
    /**
     * True while a buffered amount is waiting; trackAppResume clears it with compareAndSet, so one
     * resume replays it at most once.
     */
    private static AtomicBoolean pendingRedPacket = new AtomicBoolean(false);
    /**
     * Plain static, not atomic, and overwritten on each buffered call: amounts 1.5 then 2.0 before
     * resume replay only 2.0.
     */
    private static double pendingRedPacketPrice;

    public static void trackDramaExposure(DramaEpisodeInfo dramaItem) {
        try {
            // State code 5 marks exposure; events differ only by these properties, not by event
            // name.
            JSONObject object = buildBaseProperties(5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(object, dramaItem);
            track3(object);
        } catch (JSONException e) {
        }
    }

    public static void trackPopupShow(String popName, DramaEpisodeInfo dramaItem) {
        try {
            // Popup shows use state code 50 and popup clicks use 51, each followed by the popup
            // name.
            JSONObject object = buildBaseProperties(50, StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(object, dramaItem);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            track3(object);
        } catch (JSONException e) {
        }
    }

    public static void trackAppResume() {
        try {
            // The resume event is tracked before resumed is set, so a replayed red-packet event
            // always follows it.
            track3(buildBaseProperties(1, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException e) {
        }
        resumed.set(true);
        // 补报恢复之前暂存的红包金额
        if (pendingRedPacket.compareAndSet(true, false)) {
            // Runs after resumed is true, so this call takes the sending branch instead of
            // buffering again.
            trackRedPacketPrice(pendingRedPacketPrice);
        }
    }

    /**
     * 构建通用属性
     */
    private static JSONObject buildBaseProperties(int activityStateValue, String activityState) throws JSONException {
        JSONObject object = new JSONObject();
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityState);
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityStateValue);
        // Records the result of AppSettings.hasNonDefaultValue with every event.
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppSettings.getInstance().hasNonDefaultValue());
        DataCenter.Companion companion = DataCenter.Companion;
        UserConfigResponse cachedConfig = companion.getInstance().loadCachedConfig();
        // The balance key is added only when both the cached config and its balanceInfo are
        // non-null; otherwise the key is absent.
        if (cachedConfig != null) {
            UserConfigResponse.BalanceInfo balanceInfo = cachedConfig.balanceInfo;
            if (balanceInfo != null) {
                double balance = balanceInfo.balance;
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), balance);
            }
        }

        int cachedVersion = companion.getInstance().getCachedVersion();
        // A cached version of 0 or below is left out rather than sent.
        if (cachedVersion > 0) {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cachedVersion);
        }
        return object;
    }

    public static void trackAppExit() {
        try {
            track3(buildBaseProperties(11, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException e) {
        }
    }

    /**
     * 神策统计
     */
    private static void track3(final JSONObject properties) {
        // Every event is sent under this one event name; the state code and label in the
        // properties tell them apart.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        if (FeatureFlags.isNightMode()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String result = StringDecoder.decode(new byte[]{}, new byte[]{})
                    + JsonUtils.formatJson(properties.toString());
        }
    }

    public static void trackPopupClick(String popName, String popButton, DramaEpisodeInfo dramaItem) {
        try {
            JSONObject object = buildBaseProperties(51, StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(object, dramaItem);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popButton);
            track3(object);
        } catch (JSONException e) {
        }
    }

    /**
     * 恢复之前调用时只暂存金额
     */
    public static void trackRedPacketPrice(double redpacketPrice) {
        // Before the first resume, or after reset, the amount is stored instead of sent.
        if (!resumed.get()) {
            pendingRedPacketPrice = redpacketPrice;
            pendingRedPacket.set(true);
        } else {
            try {
                // State code 4 marks a red-packet amount, added after the base properties.
                JSONObject object = buildBaseProperties(4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), redpacketPrice);
                track3(object);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 重置状态
     */
    public static void reset() {
        // After reset, amounts are buffered again until the next trackAppResume; a buffered amount
        // is discarded.
        resumed.set(false);
        pendingRedPacket.set(false);
        pendingRedPacketPrice = 0;
    }

    public static void trackDramaClick(DramaEpisodeInfo dramaItem) {
        try {
            JSONObject object = buildBaseProperties(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            attachDramaInfo(object, dramaItem);
            track3(object);
        } catch (JSONException e) {
        }
    }

    private static JSONObject attachDramaInfo(JSONObject jsonObject, DramaEpisodeInfo dramaItem) throws JSONException {
        // A null drama item or object leaves the properties unchanged, so the event is still sent
        // without drama fields.
        if (dramaItem != null && jsonObject != null) {
            // The heat number is sent as a string, not as a number.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(dramaItem.getHeatNum()));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaItem.getDramaCode());
        }
        return jsonObject;
    }

    public static void trackAppPause() {
        try {
            track3(buildBaseProperties(2, StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (JSONException e) {
        }
    }
}
