/*
 * Builds analytics events for drama episodes and records them through the Sensors Data SDK. Each
 * public track or send method picks an integer event id, gets a JSONObject of shared properties
 * from buildBaseObject, may add its own fields, and passes the object to sendToSensors.
 * buildBaseObject adds the event id, name, module and search fields on top of
 * buildEventProperties, which reads the episode object, the cached user config and other values
 * held by the DataCenter singleton. If a JSONException occurs while the object is being built, the
 * method returns without sending anything, so a failed build produces no event.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and two nested data classes. It keeps no state of its own and reads
 * shared state through DataCenter each time an event is built.
 */
public class DramaTrackReporter {

    /**
     * Sends event id 57 with the base properties only. The 56, 58, 59, 53, 54, 8 and 3 variants
     * below have the same shape and differ only in the id they pass.
     */
    public static void trackEvent57(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords) {
        // The catch discards a JSONException, so the caller cannot tell whether the event was
        // sent. Other runtime exceptions are not caught and still reach the caller.
        try {
            sendToSensors(buildBaseObject(
                    57,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo));
        } catch (JSONException ignore) {
        }
    }

    public static void trackEvent56(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords) {
        try {
            sendToSensors(buildBaseObject(
                    56,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo));
        } catch (JSONException ignore) {
        }
    }

    public static void trackEvent58(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords) {
        try {
            sendToSensors(buildBaseObject(
                    58,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo));
        } catch (JSONException ignore) {
        }
    }

    public static void trackEvent59(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords) {
        try {
            sendToSensors(buildBaseObject(
                    59,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo));
        } catch (JSONException ignore) {
        }
    }

    public static void trackEvent53(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords) {
        try {
            sendToSensors(buildBaseObject(
                    53,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo));
        } catch (JSONException ignore) {
        }
    }

    public static void trackEvent54(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords) {
        try {
            sendToSensors(buildBaseObject(
                    54,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo));
        } catch (JSONException ignore) {
        }
    }

    /**
     * Uses event id 1 and passes null for searchKeywords. With org.json, putting a null value
     * removes that key, so these events carry no search-keywords property.
     */
    public static void trackModuleEnter(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder) {
        try {
            sendToSensors(buildBaseObject(
                    1,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    null,
                    dramaEpisodeInfo));
        } catch (JSONException ignore) {
        }
    }

    /**
     * Uses event id 2, which pairs with the id 1 sent by trackModuleEnter. searchKeywords is null
     * here as well.
     */
    public static void trackModuleExit(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder) {
        try {
            sendToSensors(buildBaseObject(
                    2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    null,
                    dramaEpisodeInfo));
        } catch (JSONException ignore) {
        }
    }

    /**
     * Event id 5. dramaEpisodeInfo must be non-null because internalId is read from it directly. A
     * null argument raises a NullPointerException, which the JSONException catch does not handle.
     */
    public static void trackEvent5(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords) {
        try {
            JSONObject properties = buildBaseObject(
                    5,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo);
            // Put after the base object is built, so it overwrites any base property that has the
            // same key.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dramaEpisodeInfo.internalId);
            sendToSensors(properties);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Event id 7 with an amount and a status, both passed as strings. A null amount or status
     * removes its key instead of storing a null.
     */
    public static void trackRedpacketFloat(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords, String status, String amount) {
        try {
            JSONObject properties = buildBaseObject(
                    7,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), amount);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            sendToSensors(properties);
        } catch (JSONException ignore) {
        }
    }

    public static void trackEvent8(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords) {
        try {
            sendToSensors(buildBaseObject(
                    8,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo));
        } catch (JSONException ignore) {
        }
    }

    public static void trackEvent3(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords) {
        try {
            sendToSensors(buildBaseObject(
                    3,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo));
        } catch (JSONException ignore) {
        }
    }

    /**
     * Event id 50 is also used by trackPopupEcpm and sendTrack50Data, so the id alone does not
     * show which of those methods sent an event.
     */
    public static void trackPopup(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords, String name) {
        try {
            JSONObject properties = buildBaseObject(
                    50,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            sendToSensors(properties);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Same id 50 as trackPopup, with an ecpm passed as a string. This differs from trackAdEcpm,
     * which stores a double.
     */
    public static void trackPopupEcpm(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords, String popName, String ecpm) {
        try {
            JSONObject properties = buildBaseObject(
                    50,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm);
            sendToSensors(properties);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Event id 51 is shared with trackPopupClick and sendTrack51Data. This method adds a third
     * field, amount, after the name and result that trackPopupClick also takes.
     */
    public static void trackPopupDetail(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords, String name, String result, String amount) {
        try {
            JSONObject properties = buildBaseObject(
                    51,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), amount);
            sendToSensors(properties);
        } catch (JSONException ignore) {
        }
    }

    public static void trackPopupClick(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords, String name, String result) {
        try {
            JSONObject properties = buildBaseObject(
                    51,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
            sendToSensors(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Event id 52 with one extra string field taken from quitState.
     */
    public static void trackQuitState(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords, String quitState) {
        try {
            JSONObject properties = buildBaseObject(
                    52,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), quitState);
            sendToSensors(properties);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Event id 9 with a numeric ecpm.
     */
    public static void trackAdEcpm(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords, double ecpm) {
        try {
            JSONObject properties = buildBaseObject(
                    9,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo);
            // JSONObject.put with a double throws JSONException for NaN or infinity. For example,
            // an ecpm computed as 0.0/0 drops the whole event.
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm);
            sendToSensors(properties);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Event id 4. viewTime is stored as a number exactly as given, with no unit conversion here.
     */
    public static void trackViewTime(DramaEpisodeInfo dramaEpisodeInfo, String moduleName,
            int moduleOrder, String searchKeywords, long viewTime) {
        try {
            JSONObject properties = buildBaseObject(
                    4,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), viewTime);
            sendToSensors(properties);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Event id 6. A null userProfile still sends the event, with only the base properties.
     */
    public static void trackTicketBalance(
            DramaEpisodeInfo dramaEpisodeInfo,
            String moduleName,
            int moduleOrder,
            String searchKeywords,
            UserProfile userProfile) {
        try {
            JSONObject properties = buildBaseObject(
                    6,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaEpisodeInfo);
            if (userProfile != null) {
                // -1 marks a value that is not set
                if (userProfile.awardMovieTicket != -1) {
                    // Each award field is checked on its own, so a value of 0 is still written and
                    // only the exact value -1 is left out.
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userProfile.awardMovieTicket);
                }
                if (userProfile.awardBalance != -1) {
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userProfile.awardBalance);
                }
                if (userProfile.awardExp != -1) {
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userProfile.awardExp);
                }
            }
            sendToSensors(properties);
        } catch (JSONException ignore) {
        }
    }

    /**
     * A mutable holder for the arguments of sendTrack50Data. Fields that are never assigned keep
     * the Java defaults: null, false and 0.
     */
    public static class Track50Data {

        public DramaEpisodeInfo dramaItem;
        public String moduleName;
        public int moduleOrder;
        public String searchKeywords;

        public String popName;

        public String popButton;

        /**
         * sendTrack50Data and sendTrack51Data always write both fields, so an instance that never
         * sets them reports false and 0 instead of omitting them.
         */
        public boolean success;
        public int elapsedSeconds;
    }

    /**
     * Adds ecpm for sendTrack51Data. Its only constructor copies from a Track50Data, so callers
     * fill a Track50Data first and then wrap it.
     */
    public static class Track51Data extends Track50Data {


        /**
         * The constructor leaves this null. If it is never set, the null put in sendTrack51Data
         * removes the ecpm key.
         */
        public String ecpm;

        /**
         * Copies the fields one by one, so both objects refer to the same dramaItem. Reassigning a
         * field on the source afterwards does not change the copy. A null data argument throws a
         * NullPointerException.
         */
        public Track51Data(Track50Data data) {
            this.dramaItem = data.dramaItem;
            this.moduleName = data.moduleName;
            this.moduleOrder = data.moduleOrder;
            this.searchKeywords = data.searchKeywords;
            this.popName = data.popName;
            this.popButton = data.popButton;
            this.success = data.success;
            this.elapsedSeconds = data.elapsedSeconds;
        }
    }

    /**
     * Event id 50 built from a Track50Data. A null data argument fails on the first field read,
     * and that exception is not caught here.
     */
    public static void sendTrack50Data(Track50Data data) {

        try {
            DramaEpisodeInfo dramaItem = data.dramaItem;
            String moduleName = data.moduleName;
            int moduleOrder = data.moduleOrder;
            String searchKeywords = data.searchKeywords;
            String popName = data.popName;
            String popButton = data.popButton;
            boolean success = data.success;
            int elapsedSeconds = data.elapsedSeconds;

            JSONObject properties = buildBaseObject(
                    50,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaItem);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            // TextUtils.isEmpty treats null and "" the same way, so an empty button label adds no
            // key at all rather than an empty value.
            if (!TextUtils.isEmpty(popButton)) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popButton);
            }
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), elapsedSeconds);
            sendToSensors(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * Matches sendTrack50Data but uses id 51 and also writes ecpm. The put order does not change
     * the result unless two keys are the same, in which case the later put wins.
     */
    public static void sendTrack51Data(Track51Data data) {

        try {
            DramaEpisodeInfo dramaItem = data.dramaItem;
            String moduleName = data.moduleName;
            int moduleOrder = data.moduleOrder;
            String searchKeywords = data.searchKeywords;
            String popName = data.popName;
            String popButton = data.popButton;
            boolean success = data.success;
            int elapsedSeconds = data.elapsedSeconds;
            String ecpm = data.ecpm;

            JSONObject properties = buildBaseObject(
                    51,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    moduleName,
                    moduleOrder,
                    searchKeywords,
                    dramaItem);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popName);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm);
            if (!TextUtils.isEmpty(popButton)) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), popButton);
            }
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), elapsedSeconds);
            sendToSensors(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 埋点通用属性
     */
    private static JSONObject buildBaseObject(
            int eventId,
            String eventName,
            String moduleName,
            int moduleOrder,
            String searchKeywords,
            DramaEpisodeInfo dramaItem)
            throws JSONException {
        // The item properties come first, and the five base fields are written over them, so a
        // repeated key keeps the base value. A null moduleName or searchKeywords removes that key.
        JSONObject properties = buildEventProperties(dramaItem);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventId);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleName);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), moduleOrder);
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), searchKeywords);
        return properties;
    }

    /**
     * 埋点通用属性
     */
    private static JSONObject buildEventProperties(DramaEpisodeInfo item)
            throws JSONException {
        JSONObject properties = new JSONObject();
        // A null item returns right away. The cached-config fields, the episode index and the
        // cached version, which are all read below this point, are then skipped too, and the event
        // holds only the base fields.
        if (item == null) {
            return properties;
        }
        // The heat number is stored as text. For example, 1200 becomes "1200", while the episode
        // count is stored as the getter returns it.
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(item.getHeatNum()));
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getDramaCode());
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getEpisodeCount());
        // The title is added only when gzdpDrama is present. The other item fields are written
        // regardless of it.
        if (item.gzdpDrama != null) {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.gzdpDrama.title);
        }
        properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getDramaId());

        // Source types 1 and 2 each add a fixed pair of decoded strings. Any other value adds
        // nothing for the source.
        if (item.dramaSourceType == 1) {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (item.dramaSourceType == 2) {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // getInstance is called again for each of the three lookups below rather than being kept
        // in a local variable.
        DataCenter.Companion companion = DataCenter.Companion;
        UserConfigResponse config = companion.getInstance().loadCachedConfig();
        // Without a cached config, this whole block is skipped. That includes the finished-episode
        // counts and the internal tag, even though those are read from item and not from the
        // config.
        if (config != null) {
            int movieTicket = config.currMovieTicket;
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), movieTicket);
            if (config.balanceInfo != null) {
                // The balance goes through NumberUtils.formatNumber before it is stored, while the
                // movie-ticket count is stored as read.
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        NumberUtils.formatNumber(config.balanceInfo.balance));
            }
            // The amount and the label are added together, and only when highEcpmInfo is present.
            if (config.highEcpmInfo != null) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.highEcpmInfo.amount);
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.highEcpmInfo.label);
            }
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.userExp);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), config.userLevel);
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.countFinishedEpisodes());
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), item.getMaxFinishedEpisode());
            String internalTag = item.internalTag;
            // The tag is written only when it is non-empty, using the same null-or-"" test as
            // popButton.
            if (!TextUtils.isEmpty(internalTag)) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), internalTag);
            }
        }
        // Runs whether or not a config was found. The episode index and the cached version are
        // added only when positive, so a result of 0 or -1 leaves the key out.
        int episodeIndex = companion.getInstance().resolveEpisodeIndex(item);
        if (episodeIndex > 0) {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), episodeIndex);
        }
        int cachedVersion = companion.getInstance().getCachedVersion();
        if (cachedVersion > 0) {
            properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cachedVersion);
        }
        return properties;
    }

    private static void sendToSensors(final JSONObject properties) {
        // Every event is recorded under the same decoded event name. Events are told apart by the
        // event id and name properties that buildBaseObject puts into the object.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
        if (FeatureFlags.isNightMode()) {
            String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            String msg =
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

}
