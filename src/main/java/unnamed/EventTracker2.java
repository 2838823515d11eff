/*
 * Builds analytics events as JSON objects and hands each to SensorsTracker.trackEvent, while
 * recording how far a session has progressed in the shared float currentState. Each report method
 * creates a base object with createEvent, which holds a name, an integer code and the cached
 * isTrackingEnabled flag. Helper methods then add timing, referrer or other fields, and most
 * report methods end by moving currentState to one of the STATE constants. One-shot AtomicBoolean
 * guards make several events fire at most once per process, because nothing in the class resets
 * them. The session-end and stop events must be sent in a fixed order, which reportSessionEnd and
 * stopSession enforce between them.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker2 {
    public static final String KEY_EVENT_NAME = StringDecoder.decode(
        new byte[]{}, new byte[]{});

    public static final String KEY_EVENT_TYPE = StringDecoder.decode(
        new byte[]{}, new byte[]{});

    /**
     * Progress markers stored in currentState. Sub-steps use extra decimals, so 2.11 and 2.12 are
     * the two outcomes of the step after 2.0 and 2.1. Because they are ordered floats, the level
     * reports can compare currentState against 1.0, 7.0 and 8.0 as ranges.
     */
    public static final float STATE_1_0 = 1.0f;
    public static final float STATE_2_0 = 2.0f;
    public static final float STATE_2_1 = 2.1f;

    public static final float STATE_2_11 = 2.11f;
    public static final float STATE_2_12 = 2.12f;
    public static final float STATE_2_2 = 2.2f;

    public static final float STATE_2_21 = 2.21f;
    public static final float STATE_2_22 = 2.22f;
    public static final float STATE_2_3 = 2.3f;

    public static final float STATE_2_31 = 2.31f;
    public static final float STATE_2_32 = 2.32f;
    public static final float STATE_2_4 = 2.4f;

    public static final float STATE_2_41 = 2.41f;
    public static final float STATE_2_42 = 2.42f;
    public static final float STATE_2_5 = 2.5f;

    public static final float STATE_2_51 = 2.51f;
    public static final float STATE_2_52 = 2.52f;
    public static final float STATE_3_0 = 3.0f;
    public static final float STATE_4_1 = 4.1f;
    public static final float STATE_4_2 = 4.2f;
    public static final float STATE_4_3 = 4.3f;
    public static final float STATE_5_1 = 5.1f;
    public static final float STATE_5_2 = 5.2f;
    public static final float STATE_6_0 = 6.0f;
    public static final float STATE_7_0 = 7.0f;
    public static final float STATE_8_0 = 8.0f;
    public static final float STATE_9_0 = 9.0f;
    public static final float STATE_10_0 = 10.0f;

    /**
     * Timestamps in epoch milliseconds. Zero means not yet recorded, and each mark method writes
     * its value only while the field is still zero, so the first call wins.
     */
    public static long appStartTime;
    public static long resumeStartTime;
    public static long sessionEndTime;
    public static long pauseStartTime;
    /**
     * Starts at 0.0f, which is below STATE_1_0, so the level reports send nothing until some
     * report has moved it up.
     */
    public static float currentState;
    /**
     * Starts empty. setInstallReferrer fills it only once, and addReferrer skips it while it is
     * empty.
     */
    public static String installReferrer = "";

    /**
     * Null means not computed yet. isTrackingEnabled fills it and resetTrackingCache clears it.
     */
    public static Boolean cachedTrackingEnabled;

    /**
     * sessionStarted records that a stop was requested before the session-end event went out.
     * sessionEndSent and sessionEndGuard make the session-end and stop events fire once each. The
     * other guards are each shared by a group of report methods, so only the first call from that
     * group sends.
     */
    public static final AtomicBoolean sessionStarted = new AtomicBoolean(false);
    public static final AtomicBoolean sessionEndSent = new AtomicBoolean(false);
    public static final AtomicBoolean sessionEndGuard = new AtomicBoolean(false);
    public static final AtomicBoolean levelGuard = new AtomicBoolean(false);
    public static final AtomicBoolean nestedGuard = new AtomicBoolean(false);
    public static final AtomicBoolean flagGuard = new AtomicBoolean(false);
    public static final AtomicBoolean boolGuard = new AtomicBoolean(false);
    public static final AtomicBoolean startGuard = new AtomicBoolean(false);

    /**
     * Records the moment later elapsed-time fields are measured from, through addTimeSinceStart.
     * Calls after the first leave the value unchanged.
     */
    public static void markStart() {
        if (appStartTime == 0) {
            appStartTime = System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + appStartTime;
        }
    }

    /**
     * Sends the event with code 2 and advances the state to 2.0. No guard is used here, so
     * repeated calls send repeated events.
     */
    public static void reportAppLaunch() {
        JSONObject json = createEvent(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            2
        );
        SensorsTracker.trackEvent(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            json
        );
        currentState = STATE_2_0;
    }

    /**
     * Sends a code 50 event. Because the value passed to putNonEmpty is empty, only the name entry
     * is written.
     */
    public static void reportStartup() {

        JSONObject json = createEvent(
            StringDecoder.decode(new byte[]{},new byte[]{}),
            50
        );
        putNonEmpty(
            json,
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            ""
        );
        SensorsTracker.trackEvent(StringDecoder.decode(
            new byte[]{}, new byte[]{}), json);
        currentState = STATE_2_1;
    }

    /**
     * Code 5 event carrying the flag and the elapsed times. It shares flagGuard with
     * reportFlagFive, so whichever of the two runs first is the only one that sends and sets its
     * state.
     */
    public static void reportFlagThree(boolean flag) {
        if (!flagGuard.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = createEvent(
            StringDecoder.decode(new byte[]{},new byte[]{}),
            5
        );
        // Elapsed times are added before the flag, so the flag's entry is the last one written.
        addTimeSinceStart(json);
        try {
            json.put(
                StringDecoder.decode(new byte[]{},new byte[]{}),
                flag
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEvent(StringDecoder.decode(
            new byte[]{}, new byte[]{}), json);
        currentState = STATE_5_1;
    }

    /**
     * Same shape as reportFlagThree with the same guard, but it ends in STATE_5_2.
     */
    public static void reportFlagFive(boolean flag) {
        if (!flagGuard.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = createEvent(
            StringDecoder.decode(new byte[]{},new byte[]{}),
            5
        );
        addTimeSinceStart(json);
        try {
            json.put(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                flag
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEvent(StringDecoder.decode(
            new byte[]{}, new byte[]{}), json);
        currentState = STATE_5_2;
    }

    /**
     * Sends the code 1 event and sets the state to 1.0, which is the lowest state the level
     * reports accept.
     */
    public static void reportOpen() {
        JSONObject json = createEvent(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            1
        );
        SensorsTracker.trackEvent(StringDecoder.decode(
            new byte[]{}, new byte[]{}), json);
        currentState = STATE_1_0;
    }

    /**
     * This method, reportNestedEvent and reportPauseEvent all share nestedGuard, so only the first
     * call among the three sends a code 4 event. The states 4.1, 4.2 and 4.3 show which of them it
     * was.
     */
    public static void reportEventType(JSONObject extra) {
        if (!nestedGuard.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = createEvent(
            StringDecoder.decode(new byte[]{},new byte[]{}),
            4
        );
        // Entries from extra may replace the base fields that createEvent wrote. The timing fields
        // are added afterwards, so they win over any extra entries with the same names.
        mergeJson(json, extra);
        addTimeSinceStart(json);
        SensorsTracker.trackEvent(StringDecoder.decode(
            new byte[]{}, new byte[]{}), json);
        currentState = STATE_4_1;
    }

    /**
     * Same as reportEventType, including the shared guard, but it sets STATE_4_2.
     */
    public static void reportNestedEvent(JSONObject extra) {
        if (!nestedGuard.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = createEvent(
            StringDecoder.decode(new byte[]{},new byte[]{}),
            4
        );
        mergeJson(json, extra);
        addTimeSinceStart(json);
        SensorsTracker.trackEvent(StringDecoder.decode(
            new byte[]{}, new byte[]{}), json);
        currentState = STATE_4_2;
    }

    /**
     * Same as reportEventType, including the shared guard, but it sets STATE_4_3.
     */
    public static void reportPauseEvent(JSONObject extra) {
        if (!nestedGuard.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = createEvent(
            StringDecoder.decode(new byte[]{},new byte[]{}),
            4
        );
        mergeJson(json, extra);
        addTimeSinceStart(json);
        SensorsTracker.trackEvent(StringDecoder.decode(
            new byte[]{}, new byte[]{}), json);
        currentState = STATE_4_3;
    }

    /**
     * Code 51 event whose stored value is one of two fixed strings picked by flag. The state
     * becomes 2.11 when flag is true and 2.12 when it is false. Nothing guards it, so each call
     * sends.
     */
    public static void reportFlagThreeZero(boolean flag) {
        JSONObject json = createEvent(
            StringDecoder.decode(new byte[]{},new byte[]{}),
            51);
        String payload;
        if (flag) {
            payload = StringDecoder.decode(
                new byte[]{-41,-96,-76,-44,-75,-66},
                new byte[]{});
        } else {
            payload = StringDecoder.decode(
                new byte[]{-44,-69,-86,-43,-118,-84},
                new byte[]{});
        }
        putNonEmpty(
            json,
            StringDecoder.decode(new byte[]{},new byte[]{}),
            payload
        );
        SensorsTracker.trackEvent(StringDecoder.decode(
            new byte[]{}, new byte[]{}), json);
        if (flag) {
            currentState = STATE_2_11;
        } else {
            currentState = STATE_2_12;
        }
    }

    /**
     * Code 50 milestone with only a name entry, because the value is empty. It moves the state to
     * 2.2.
     */
    public static void reportMilestoneTwoTwo() {
        JSONObject json = createEvent(
            StringDecoder.decode(new byte[]{},new byte[]{}),
            50);
        putNonEmpty(
            json,
            StringDecoder.decode(new byte[]{},new byte[]{}),
            ""
        );
        SensorsTracker.trackEvent(StringDecoder.decode(
            new byte[]{}, new byte[]{}), json);
        currentState = STATE_2_2;
    }

    /**
     * Same pattern as reportFlagThreeZero. It maps true to 2.21 and false to 2.22.
     */
    public static void reportVariantTwoFiftyOne(boolean flag) {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),51);
        String payload;
        if (flag) {
            payload = StringDecoder.decode(new byte[]{-41,-96,-76,-44,-75,-66},new byte[]{});
        } else {
            payload = StringDecoder.decode(new byte[]{-44,-69,-86,-43,-118,-84},new byte[]{});
        }
        putNonEmpty(json,StringDecoder.decode(new byte[]{},new byte[]{}),payload);
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        if (flag) {
            currentState = STATE_2_21;
        } else {
            currentState = STATE_2_22;
        }
    }

    /**
     * Code 50 milestone that sets the state to 2.3.
     */
    public static void reportMilestoneTwoThree() {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{},new byte[]{}),50);
        putNonEmpty(json,StringDecoder.decode(new byte[]{},new byte[]{}),"");
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentState = STATE_2_3;
    }

    /**
     * Code 51 event that maps true to 2.31 and false to 2.32.
     */
    public static void reportVariantTwoFiftyTwo(boolean flag) {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),51);
        String payload;
        if (flag) {
            payload = StringDecoder.decode(new byte[]{-41,-96,-76,-44,-75,-66},new byte[]{});
        } else {
            payload = StringDecoder.decode(new byte[]{-44,-69,-86,-43,-118,-84},new byte[]{});
        }
        putNonEmpty(json,StringDecoder.decode(new byte[]{},new byte[]{}),payload);
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        if (flag) {
            currentState = STATE_2_31;
        } else {
            currentState = STATE_2_32;
        }
    }

    /**
     * Code 50 milestone that sets the state to 2.4.
     */
    public static void reportMilestoneTwoFour() {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{},new byte[]{}),50);
        putNonEmpty(json,StringDecoder.decode(new byte[]{},new byte[]{}),"");
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentState = STATE_2_4;
    }

    /**
     * Code 51 event that maps true to 2.41 and false to 2.42.
     */
    public static void reportVariantTwoFive(boolean flag) {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),51);
        String payload;
        if (flag) {
            payload = StringDecoder.decode(new byte[]{-41,-96,-76,-44,-75,-66},new byte[]{});
        } else {
            payload = StringDecoder.decode(new byte[]{-44,-69,-86,-43,-118,-84},new byte[]{});
        }
        putNonEmpty(json,StringDecoder.decode(new byte[]{},new byte[]{}),payload);
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        if (flag) {
            currentState = STATE_2_41;
        } else {
            currentState = STATE_2_42;
        }
    }

    /**
     * Code 50 milestone that sets the state to 2.5.
     */
    public static void reportMilestoneTen() {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{},new byte[]{}),50);
        putNonEmpty(json,StringDecoder.decode(new byte[]{},new byte[]{}),"");
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentState = STATE_2_5;
    }

    /**
     * Code 51 event that maps true to 2.51 and false to 2.52.
     */
    public static void reportVariantTwoFiftyOneAlt(boolean flag) {
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),51);
        String payload;
        if (flag) {
            payload = StringDecoder.decode(new byte[]{-41,-96,-76,-44,-75,-66},new byte[]{});
        } else {
            payload = StringDecoder.decode(new byte[]{-44,-69,-86,-43,-118,-84},new byte[]{});
        }
        putNonEmpty(json,StringDecoder.decode(new byte[]{},new byte[]{}),payload);
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        if (flag) {
            currentState = STATE_2_51;
        } else {
            currentState = STATE_2_52;
        }
    }

    /**
     * Sends only when currentState is in the range from 1.0 up to but not including 8.0, and only
     * if the level guard is still unset. For example, at 7.0 after stopSession it sends, while
     * reportLevelSeven would not. currentState is left unchanged.
     */
    public static void reportLevelEight(@NonNull String value) {
        if (currentState < STATE_1_0) {
            return;
        }
        if (currentState >= STATE_8_0) {
            return;
        }
        // The state checks run before the guard is claimed, so a call rejected for its state does
        // not use up the one-time send.
        if (!levelGuard.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{},new byte[]{}),10);
        addTimeSinceStart(json);
        try {
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}),value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addReferrer(json);
        // This adds time since stopSession only if stopSession has already recorded
        // sessionEndTime.
        addSessionDuration(json);
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Accepts states from 1.0 up to but not including 7.0. It shares levelGuard with
     * reportLevelEight, so at most one of the two ever sends.
     */
    public static void reportLevelSeven(@NonNull String value) {
        if (currentState < STATE_1_0) {
            return;
        }
        if (currentState >= STATE_7_0) {
            return;
        }
        if (!levelGuard.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{},new byte[]{}),9);
        addTimeSinceStart(json);
        try {
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}),value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addReferrer(json);
        addSessionDuration(json);
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
    }

    /**
     * Sends the code 7 stop event at most once, and only after reportSessionEnd has run. When
     * stopSession is called early, it just sets sessionStarted, and reportSessionEnd later calls
     * back into this method.
     */
    public static void stopSession() {
        // Until the session-end event has gone out, only remember the request
        if (!sessionEndSent.get()) {
            sessionStarted.set(true);
            return;
        }
        // Claimed only after the sessionEndSent check, so an early call does not use up the
        // one-time send.
        if (!sessionEndGuard.compareAndSet(false, true)) {
            return;
        }
        // Stored so that addSessionDuration can later report the time elapsed since this stop.
        sessionEndTime = System.currentTimeMillis();
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{},new byte[]{}),7);
        addNetworkType(json);
        try {
            // pauseStartTime is set by reportSessionEnd through markPauseStart. The field
            // therefore holds the time from the session-end event to this stop, for example 1500
            // ms after a pause at T and a stop at T+1500.
            if (pauseStartTime > 0) {
                json.put(StringDecoder.decode(new byte[]{},new byte[]{}),
                    System.currentTimeMillis() - pauseStartTime);
            }
            addReferrer(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        // 7.0 is the ceiling for reportLevelSeven, so from here on only reportLevelEight can still
        // send.
        currentState = STATE_7_0;
    }

    /**
     * Both this method and onSessionStopRequested route through endSessionNow to stopSession, so
     * they follow the same ordering and once-only rules.
     */
    public static void stopSession2() {
        endSessionNow();
    }

    public static void onSessionStopRequested() {
        endSessionNow();
    }

    /**
     * Sends the code 6 event once. The event records whether a stop had been requested earlier,
     * then marks the pause time and, if a stop was pending, sends it right away.
     */
    public static void reportSessionEnd() {
        if (!sessionEndSent.compareAndSet(false, true)) {
            return;
        }
        // Read before the event is built, so the value sent matches the decision made at the end
        // of this method.
        boolean started = sessionStarted.get();
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{},new byte[]{}),6);
        addNetworkType(json);
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), started);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentState = STATE_6_0;
        // This must come before the stop is sent, so that stopSession finds pauseStartTime above
        // zero and includes the elapsed pause.
        markPauseStart();
        // Because sessionEndSent is already true at this point, the stopSession reached through
        // endSessionNow goes past its early return and sends.
        if (started) {
            endSessionNow();
        }
    }

    /**
     * First call wins. After that, addTimeSinceStart also reports the time elapsed since this
     * moment.
     */
    public static void markResumeTime() {
        if (resumeStartTime == 0) {
            resumeStartTime = System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + resumeStartTime;
        }
    }

    /**
     * First call wins. The value is what stopSession measures its pause duration from.
     */
    public static void markPauseStart() {
        if (pauseStartTime == 0) {
            pauseStartTime = System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + pauseStartTime;
        }
    }

    /**
     * Code 3 event guarded by boolGuard, so it is sent once. It sets the state to 3.0.
     */
    public static void reportFlagFour(boolean flag) {
        if (!boolGuard.compareAndSet(false, true)) {
            return;
        }
        JSONObject json = createEvent(StringDecoder.decode(new byte[]{},new byte[]{}),3);
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), json);
        currentState = STATE_3_0;
        // Resume time is marked only after this event is sent, so this event carries no
        // resume-elapsed field but later timed events do.
        markResumeTime();
    }

    /**
     * Adds the install referrer only when one has been set. Otherwise the object is left
     * unchanged.
     */
    public static void addReferrer(@NonNull JSONObject json) {
        if (json == null) {
            return;
        }
        if (TextUtils.isEmpty(installReferrer)) {
            return;
        }
        try {
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}),
                installReferrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Write-once: after a non-empty value is stored, later calls are ignored. An empty or null
     * value is never stored.
     */
    public static void setInstallReferrer(String value) {
        if (!TextUtils.isEmpty(installReferrer)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        installReferrer = value;
    }

    private static void endSessionNow() {
        stopSession();
    }

    /**
     * Adds milliseconds since the stop event. It writes nothing until stopSession has set
     * sessionEndTime.
     */
    public static void addSessionDuration(@NonNull JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            if (sessionEndTime > 0) {
                long now = System.currentTimeMillis();
                json.put(StringDecoder.decode(new byte[]{},new byte[]{}),
                    now - sessionEndTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the time elapsed since appStartTime, and also the time since resume once
     * markResumeTime has run. Both use the same now, so the two values stay consistent with each
     * other.
     */
    public static void addTimeSinceStart(@NonNull JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}),
                now - appStartTime);
            if (resumeStartTime > 0) {
                json.put(StringDecoder.decode(new byte[]{},new byte[]{}),
                    now - resumeStartTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The settings lookup runs once and its result is reused until resetTrackingCache clears it.
     * Every event built by createEvent carries this value.
     */
    public static boolean isTrackingEnabled() {
        if (cachedTrackingEnabled == null) {
            cachedTrackingEnabled = AppSettings.getInstance().hasNonDefaultValue();
        }
        return cachedTrackingEnabled;
    }

    /**
     * Every event starts from this object: a name, an integer code such as 51 or 7, and the cached
     * tracking flag. A JSONException is printed, and the entries put so far are kept.
     */
    @NonNull
    public static JSONObject createEvent(@NonNull String type, int eventType) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), type);
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), eventType);
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}),
                isTrackingEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Writes one of three fixed strings under one key. The restricted-environment check comes
     * first, so it takes priority over the settings check.
     */
    public static void addNetworkType(@NonNull JSONObject json) {
        if (json == null) {
            return;
        }
        String type;
        if (EnvironmentDetector.isRestrictedEnvironment(AppHelper.getApplication())) {
            type =StringDecoder.decode(new byte[]{},new byte[]{});
        } else if (AppSettings.getInstance().isEnabledAndAllowed()) {
            type = StringDecoder.decode(new byte[]{},new byte[]{});
        } else {
            type =StringDecoder.decode(new byte[]{},new byte[]{});
        }
        try {
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}),
                type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every entry of extra into target and replaces same-named entries. Any exception stops
     * the copy without a trace, and the entries already copied remain.
     */
    public static void mergeJson(JSONObject target, JSONObject extra) {
        if (target == null || extra == null) {
            return;
        }
        try {
            Iterator<String> iterator = extra.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                target.put(key, extra.get(key));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The key argument is stored as a value under one fixed name, and value under another. Each is
     * written only if it is non-empty, so an empty value, as in the milestone reports, leaves only
     * the key entry.
     */
    public static void putNonEmpty(
        @NonNull JSONObject target,
        @NonNull String key,
        String value) {
        if (target == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(key)) {
                target.put(StringDecoder.decode(new byte[]{},new byte[]{}),
                    key);
            }
            if (!TextUtils.isEmpty(value)) {
                target.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the cached flag so the next createEvent reads the settings again.
     */
    public static void resetTrackingCache() {
        cachedTrackingEnabled = null;
    }
}
