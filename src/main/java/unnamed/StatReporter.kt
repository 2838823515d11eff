/*
 * Sends tracking events through SensorsTracker, each with a JSON payload built from a name, a
 * numeric code and EventTracker2's tracking-enabled state. The start, error and warning reports go
 * out at most once per process, each gated by its own AtomicBoolean, while the flag, duration and
 * state reports are sent on every call. Codes 1 to 6 in the payload tell the six kinds apart.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

object StatReporter {
    /**
     * Used for report start event once.
     */
    private val warningReported = AtomicBoolean(false)

    /**
     * Used for report error event once.
     */
    private val errorReported = AtomicBoolean(false)

    /**
     * Used for report duration event once.
     */
    private val durationReported = AtomicBoolean(false)

    private val extraReported = AtomicBoolean(false)

    /**
     * If a put throws JSONException, the trace is printed and the object is returned holding only
     * the keys added before the failure.
     */
    private fun buildPayload(name: String, code: Int): JSONObject {
        val json = JSONObject()

        try {
            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), name)
            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), code)
            json.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), EventTracker2.isTrackingEnabled())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * Report start event
     */
    fun reportStart() {
        // compareAndSet flips the flag atomically, so only the first caller across threads sends;
        // later calls are dropped, even when they carry other text.
        if (warningReported.compareAndSet(false, true)) {
            val payload = buildPayload(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
            SensorsTracker.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }
    }

    /**
     * Report error event
     */
    fun reportError(error: String) {
        if (errorReported.compareAndSet(false, true)) {
            val payload = buildPayload(error, 2)
            SensorsTracker.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }
    }

    /**
     * Report warning event
     */
    fun reportWarning(warning: String) {
        // Gated by durationReported; reportDuration itself does not use this flag.
        if (durationReported.compareAndSet(false, true)) {
            val payload = buildPayload(warning, 3)
            SensorsTracker.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
        }
    }

    /**
     * Report extra flag
     */
    fun reportFlag(code: Int, enabled: Boolean) {
        val payload = buildPayload("$code${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${if (enabled) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())}", 4)
        SensorsTracker.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
    }

    fun reportDuration(duration: Int) {
        val payload = buildPayload(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + duration, 5)
        SensorsTracker.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
    }

    fun reportState(code: Int, isKfOn: Boolean, isJOnReqFail: Boolean, isTOnReqFail: Boolean) {
        // The name is the code, then a decoded separator, then the three flags joined by
        // underscores; for example, code 7 with true, false, true ends in true_false_true.
        val payload = buildPayload("$code${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${isKfOn}_${isJOnReqFail}_$isTOnReqFail", 6)
        SensorsTracker.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payload)
    }

}
