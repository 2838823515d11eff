/*
 * Helpers for the statistics upload path. createStat turns an event name and JSON params into a
 * Stat stamped with a fresh session id and server-clock time, and buildUploadJson packs a batch of
 * such Stats into a sensorList payload. parseSensorSessionIds pulls the session ids back out of a
 * sensorList object. createThreadHandler separately returns a Handler bound to a newly started
 * background thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 * 可以解析上报的请求返回的json数据
 * 可以构建json数据去上报
 */
public final class StatJsonUtils {
    /**
     * Has an empty body, so errors passed in from buildUploadJson are dropped and show up only as
     * its null result.
     */
    public static void logError(String s) {
        // 目前不输出日志
    }

    @Nullable
    public static List<String> parseSensorSessionIds(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        JSONArray sensorListJsonArray = jsonObject.optJSONArray("sensorList");
        // A null object, a missing sensorList and an empty one all return null rather than an
        // empty list.
        if (sensorListJsonArray == null || sensorListJsonArray.length() == 0) return null;
        List<String> sessionIds = new ArrayList<>(sensorListJsonArray.length());
        for (int i = 0; i < sensorListJsonArray.length(); i++) {
            JSONObject js_i = sensorListJsonArray.optJSONObject(i);
            // Adds one id per element in array order; an element without sessionId adds
            // optString's default value instead of being skipped.
            sessionIds.add(js_i.optString("sessionId"));
        }
        return sessionIds;
    }

    @NonNull
    public static Handler createThreadHandler(@NonNull String threadName) { // 创建一个子线程的handler
        return createThreadHandler(threadName, null);
    }

    @NonNull
    public static Handler createThreadHandler(@NonNull String threadName, @Nullable Handler.Callback callback) {
        // Each call starts a new HandlerThread, which runs until its looper is quit; the returned
        // Handler runs messages and the optional callback on that thread.
        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    /**
     * @param statCaches     要上报的数据
     * @param eventFirstTime 写入每条事件的 event_first_time
     */
    @Nullable
    public static JSONObject buildUploadJson(List<Stat> statCaches,  long eventFirstTime) {
        JSONObject res = new JSONObject();
        JSONArray sensorList = new JSONArray();
        try {
            // One timestamp and one group session id serve the whole batch, so every event shares
            // group_sessionId and all offsets are measured from the same instant.
            long time = ServerClock.getInstance().currentTimeMillis();
            String sessionId = AdExposureReporter.newSessionId();
            for (Stat statCacheTable : statCaches) {
                JSONObject cacheItemJson = new JSONObject();
                cacheItemJson.put("eventName", statCacheTable.eventName);
                cacheItemJson.put("sessionId", statCacheTable.sessionId);
                JSONObject paramObject;
                // Empty stored content, which createStat writes for null params, yields params
                // holding only the three keys added below.
                if (TextUtils.isEmpty(statCacheTable.content)) {
                    paramObject = new JSONObject();
                } else {
                    paramObject = new JSONObject(statCacheTable.content);
                }
                paramObject.put("group_sessionId", sessionId);
                paramObject.put("event_first_time", eventFirstTime);
                paramObject.put("event_sessionId", statCacheTable.sessionId);
                cacheItemJson.put("params", paramObject);
                // The offset is the event's age in ms on the server clock; for example, now 10000
                // and cached at 7000 give 3000.
                cacheItemJson.put("offset", time - statCacheTable.statCacheTime);
                sensorList.put(cacheItemJson);
            }
            res.put("sensorList", sensorList);
        } catch (JSONException e) {
            logError("构建json出错 ----- " + e);
        }
        // sensorList is put only after every event has been built, so one malformed content string
        // makes the whole batch null; an empty list still returns a payload with an empty
        // sensorList.
        if (res.has("sensorList")) {
            return res;
        } else {
            return null;
        }
    }

    @NonNull
    public static Stat createStat(String eventName, JSONObject jsonObject) {
        Stat scTable = new Stat();
        scTable.sessionId = AdExposureReporter.newSessionId();
        scTable.eventName = eventName;
        scTable.content = jsonObject != null ? jsonObject.toString() : "";
        // Uses the server clock, the same one buildUploadJson subtracts from, so offsets never mix
        // two clocks.
        scTable.statCacheTime = ServerClock.getInstance().currentTimeMillis();
        scTable.uploadEnable = false;
        scTable.uploadSuccess = false;
        return scTable;
    }

}
