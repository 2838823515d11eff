/*
 * Turns ad statistics events into log lines under one tag. Callers build an AdPriceInfo per load
 * session, with an id from newSessionId and strategy fields from fillFromConfig, and pass it to
 * the report methods, which go through the shared formatter or write a line directly. Each method
 * only logs: exceptions at warn level, every other event at debug.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

import java.util.UUID;

/** Logs the ad statistics events (config, load, show, exposure, limits and errors) of every pool. */
public class AdExposureReporter {
    public static final String TAG = "ygsdk_AD_STATIST";

    /** A new id for one load session of a pool. */
    public static String newSessionId() {
        // A fresh random UUID string on each call, so one session's events can be told apart from
        // another's in the log.
        return UUID.randomUUID().toString();
    }

    /** Copies the position's strategy fields onto a statistics record. */
    public static void fillFromConfig(AdPriceInfo info, PositionConfigBean config) {
        // Either argument missing leaves the record untouched rather than failing.
        if (info == null || config == null) {
            return;
        }
        // Copies the strategy, crowd, module, position and eCPM-limit fields one by one; a
        // strategy field not listed here never reaches the statistics.
        info.setStgId(config.getStgId());
        info.setStgName(config.getStgName());
        info.setCrowdId(config.getCrowdId());
        info.setModuleId(config.getModuleId());
        info.setModuleName(config.getModuleName());
        info.setCpAdPosId(config.getCpAdPosId());
        info.setVAdPosId(config.getVAdPosId());
        info.setVAdPosName(config.getVadPosName());
        info.setAdPosName(config.getAdPosName());
        info.setAdPositionType(config.getAdPositionType());
        info.setAdPositionTypeName(config.getAdPositionTypeName());
        info.setEcpmLimit(config.getEcpmLimit());
    }

    private static void log(String event, AdPriceInfo info) {
        // With a record, the line is the event followed by the physical position, ad position,
        // eCPM and session, e.g. "config P1 A1 ecpm=2.5 session=abc"; with null, only the event
        // name is written.
        YgLog.debug(TAG, event + (info != null ? " " + info.getPhysicalPosId() + " " + info.getAdPositionId() + " ecpm=" + info.getEcpm() + " session=" + info.getSessionId() : ""));
    }

    public static void reportLoadStart(AdPriceInfo info) {
        log("load_start", info);
    }

    public static void reportConfig(AdPriceInfo info) {
        log("config", info);
    }

    public static void reportUnit(AdPriceInfo info, long loadTime, long configTime, long showTime) {
        // The three durations are folded into the event text, e.g. "unit load=120 config=30
        // show=0", ahead of the record's fields.
        log("unit load=" + loadTime + " config=" + configTime + " show=" + showTime, info);
    }

    public static void reportError(AdPriceInfo info, AdInfo4 stat, int code, String msg) {
        // Code and message go into the event text ahead of the record's fields.
        log("error " + code + " " + msg, info);
    }

    public static void reportLoadFail(AdPriceInfo info, AdInfo4 stat, int code, String msg) {
        log("load_fail " + code + " " + msg, info);
    }

    public static void reportInstalled(AdPriceInfo info) {
        log("installed", info);
    }

    public static void onShow(String physicalPosId, String sessionId) {
        YgLog.debug(TAG, "show " + physicalPosId + " session=" + sessionId);
    }

    public static void reportShow(AdInfo4 info) {
        YgLog.debug(TAG, "show " + info);
    }

    public static void reportGet(AdInfo4 info) {
        YgLog.debug(TAG, "get " + info);
    }

    public static void reportPrepare(AdInfo4 info) {
        YgLog.debug(TAG, "prepare " + info);
    }

    public static void reportExposure(Object info, int type) {
        YgLog.debug(TAG, "exposure " + type + " " + info);
    }

    public static void reportLimit(String positionId, int type) {
        YgLog.debug(TAG, "limit " + type + " " + positionId);
    }

    public static void reportTimeout(Object info, int type, String reason) {
        YgLog.debug(TAG, "timeout " + type + " " + reason + " " + info);
    }

    public static void reportException(int type, String detail) {
        YgLog.warn(TAG, "exception " + type + " " + detail);
    }

    public static void report(String event, JSONObject params) {
        YgLog.debug(TAG, event + " " + params);
    }

    /** An event of a page the SDK opened: its type, id and url. */
    public static void report(String page, String type, String id, String url) {
        YgLog.debug(TAG, page + " " + type + " " + id + " " + url);
    }
}
