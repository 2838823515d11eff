/*
 * Builds and sends this module's network requests. Each public method resolves a url through
 * buildIdFormat and getConfiguredId, starts from the device JSON of
 * buildDefaultDeviceJson(context), adds its own fields, and wraps the result with wrapJsonObject;
 * every one of these calls takes the FeatureFlags.isNightMode() flag. Four methods (reportEvent,
 * reportValue, reportDetail, reportPing) first collect their fields in a separate JSONObject,
 * encrypt its string form with encryptWithUserKey, and send the ciphertext beside the timestamp
 * used for that encryption. Most methods send through dispatchRequest, which chooses a sender by
 * the url; requestData, sendStatus and reportArray call RequestSender directly. A shared instance
 * is reached through the companion's getInstance.
 */
package com.syvetor.drama.model

import android.text.TextUtils
import com.syvetor.basis.componentprovider.ComponentManager
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AesCipherUtils
import unnamed.AppHelper
import unnamed.DeviceIdHelper.buildDefaultDeviceJson
import unnamed.DeviceIdHelper.buildIdFormat
import unnamed.DeviceIdHelper.getConfiguredId
import unnamed.DeviceIdHelper.wrapJsonObject
import unnamed.FeatureFlags
import unnamed.NetListeners.ErrorListener
import unnamed.NetListeners.ResponseListener
import unnamed.PlainRequestSender
import unnamed.RequestManager2
import unnamed.RequestSender
import unnamed.StringConstants5
import unnamed.StringDecoder.decode
import unnamed.TicketRequest

class DramaNetModel : RequestManager2(AppHelper.getApplication()) {
    /**
     * Returns a decoded string; several methods below pass the inherited tag as the third argument
     * of buildIdFormat, where others pass a decoded string.
     */
    override fun createTag(): String {
        return decode(byteArrayOf(), byteArrayOf())
    }

    fun requestData(
        onSuccess: ResponseListener<JSONObject>, onError: ErrorListener
    ) {
        // Goes to RequestSender directly, so dispatchRequest's url check does not apply to this
        // request.
        RequestSender.send(
            buildIdFormat(
                getConfiguredId(FeatureFlags.isNightMode()),
                decode(byteArrayOf(), byteArrayOf()),
                decode(byteArrayOf(), byteArrayOf()),
                FeatureFlags.isNightMode()
            ),
            wrapJsonObject(buildDefaultDeviceJson(context), FeatureFlags.isNightMode()),
            onSuccess,
            onError
        )
    }

    fun sendStatus(
        status: Int
    ) {
        val url = buildIdFormat(
            getConfiguredId(FeatureFlags.isNightMode()), decode(byteArrayOf(), byteArrayOf()), decode(
                byteArrayOf(), byteArrayOf()
            ), FeatureFlags.isNightMode()
        )
        val params = buildDefaultDeviceJson(context).apply {
            put(decode(byteArrayOf(), byteArrayOf()), status)
        }
        // Both listeners are null, so no caller learns whether this status update succeeded or
        // failed.
        RequestSender.send(
            url,
            wrapJsonObject(params, FeatureFlags.isNightMode()), null, null
        )
    }


    fun reportStats(
        second: Int,
        third: Int,
        action: Int,
        videoId: String?,
        onSuccess: ResponseListener<JSONObject>,
        onError: ErrorListener
    ) {
        val url = buildIdFormat(
            getConfiguredId(FeatureFlags.isNightMode()), decode(byteArrayOf(), byteArrayOf()), decode(
                byteArrayOf(), byteArrayOf()
            ), FeatureFlags.isNightMode()
        )
        // These fields go into the device JSON unencrypted, along with the current time. The
        // videoId is left out when it is null or empty, so reportStats(1, 2, 3, null, ...) sends
        // only the three ints and the time.
        val params = buildDefaultDeviceJson(context).apply {
            put(decode(byteArrayOf(), byteArrayOf()), second)
            put(decode(byteArrayOf(), byteArrayOf()), third)
            put(decode(byteArrayOf(), byteArrayOf()), action)
            put(decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
            if (!TextUtils.isEmpty(videoId)) {
                put(decode(byteArrayOf(), byteArrayOf()), videoId)
            }
        }
        dispatchRequest(
            url,
            wrapJsonObject(params, FeatureFlags.isNightMode()),
            onSuccess,
            onError
        )
    }

    fun reportEvent(
        mParams: TicketRequest,
        onSuccess: ResponseListener<JSONObject>,
        onError: ErrorListener
    ) {
        val url = buildIdFormat(
            getConfiguredId(FeatureFlags.isNightMode()), decode(byteArrayOf(), byteArrayOf()), tag, FeatureFlags.isNightMode()
        )
        // TextUtils.isEmpty is true for both null and an empty string. Because of that, count is
        // sent only together with a non-empty label, and an empty label drops both fields.
        val params = JSONObject().apply {
            put(decode(byteArrayOf(), byteArrayOf()), mParams.level)
            put(decode(byteArrayOf(), byteArrayOf()), mParams.message)
            put(decode(byteArrayOf(), byteArrayOf()), mParams.errorCode)
            if (!TextUtils.isEmpty(mParams.label)) {
                put(decode(byteArrayOf(), byteArrayOf()), mParams.label)
                put(decode(byteArrayOf(), byteArrayOf()), mParams.count)
            }
        }
        // params must be complete before this block runs: toString() takes a snapshot, so anything
        // put into params afterwards would not reach the request. The same currentTimeMillis value
        // goes to the cipher and into the outer JSON.
        val json = buildDefaultDeviceJson(context).apply {
            val currentTimeMillis = System.currentTimeMillis()
            put(decode(byteArrayOf(), byteArrayOf()), encryptWithUserKey(params.toString(), currentTimeMillis))
            put(decode(byteArrayOf(), byteArrayOf()), currentTimeMillis)
        }
        dispatchRequest(
            url,
            wrapJsonObject(json, FeatureFlags.isNightMode()),
            onSuccess,
            onError
        )
    }

    /**
     * With eventCount left at its null default, the encrypted payload holds only the constant 1.
     * When it is given, the value is added as a double next to that 1.
     */
    fun reportValue(
        eventCount: Double? = null,
        onSuccess: ResponseListener<JSONObject>,
        onError: ErrorListener
    ) {
        val url = buildIdFormat(
            getConfiguredId(FeatureFlags.isNightMode()), decode(byteArrayOf(), byteArrayOf()), tag, FeatureFlags.isNightMode()
        )
        val params = JSONObject().apply {
            put(decode(byteArrayOf(), byteArrayOf()), 1)
            if (eventCount != null){
                put(decode(byteArrayOf(), byteArrayOf()), eventCount.toDouble())
            }
        }
        val json = buildDefaultDeviceJson(context).apply {
            val currentTimeMillis = System.currentTimeMillis()
            put(decode(byteArrayOf(), byteArrayOf()), encryptWithUserKey(params.toString(), currentTimeMillis))
            put(decode(byteArrayOf(), byteArrayOf()), currentTimeMillis)
        }
        dispatchRequest(
            url,
            wrapJsonObject(json, FeatureFlags.isNightMode()),
            onSuccess,
            onError
        )
    }

    fun reportDetail(
        mId: Long,
        mSlug: Int,
        mIndex: Int,
        mTitle: String,
        mIsReq: String,
        mInvalid: Int,
        onSuccess: ResponseListener<JSONObject>,
        onError: ErrorListener
    ) {
        val url = buildIdFormat(
            getConfiguredId(FeatureFlags.isNightMode()), decode(byteArrayOf(), byteArrayOf()), tag, FeatureFlags.isNightMode()
        )
        // All six fields are always put, with no empty checks. The block is then encrypted and
        // timestamped the same way as in reportEvent.
        val params = JSONObject().apply {
            put(decode(byteArrayOf(), byteArrayOf()), mId)
            put(decode(byteArrayOf(), byteArrayOf()), mSlug)
            put(decode(byteArrayOf(), byteArrayOf()), mIndex)
            put(decode(byteArrayOf(), byteArrayOf()), mTitle)
            put(decode(byteArrayOf(), byteArrayOf()), mIsReq)
            put(decode(byteArrayOf(), byteArrayOf()), mInvalid)
        }
        val json = buildDefaultDeviceJson(context).apply {
            val currentTimeMillis = System.currentTimeMillis()
            put(decode(byteArrayOf(), byteArrayOf()), encryptWithUserKey(params.toString(), currentTimeMillis))
            put(decode(byteArrayOf(), byteArrayOf()), currentTimeMillis)
        }
        dispatchRequest(
            url,
            wrapJsonObject(json, FeatureFlags.isNightMode()),
            onSuccess,
            onError
        )
    }

    fun reportFlag(
        mStatus: Boolean,
        onSuccess: ResponseListener<JSONObject>,
        onError: ErrorListener
    ) {
        val url = buildIdFormat(
            getConfiguredId(FeatureFlags.isNightMode()), decode(byteArrayOf(), byteArrayOf()), tag, FeatureFlags.isNightMode()
        )
        val params = buildDefaultDeviceJson(context).apply {
            // The holder's string is parsed as a double, and any parse failure becomes 0.0. For
            // example, "2.5" is sent as 2.5, while "0", a negative value or non-numeric text is
            // omitted, since only values above zero are put.
            val configStringValue: Double = try {
                StringConstants5.ConstantsHolder.stringValue.toDouble()
            } catch (e: Exception) {
                0.0
            }
            if (configStringValue > 0) {
                put(decode(byteArrayOf(), byteArrayOf()), configStringValue)
            }
            // The Boolean is sent as an int: true becomes 1 and false becomes 0.
            put(decode(byteArrayOf(), byteArrayOf()), if (mStatus) 1 else 0)
        }
        val requestBody = wrapJsonObject(params, FeatureFlags.isNightMode())
        // decoded value is not used
        decode(byteArrayOf(), byteArrayOf())
        dispatchRequest(
            url,
            requestBody, onSuccess, onError
        )
    }

    fun reportList(
        list: List<String>,
        onSuccess: ResponseListener<JSONObject>,
        onError: ErrorListener
    ) {
        val url = buildIdFormat(
            getConfiguredId(FeatureFlags.isNightMode()), decode(byteArrayOf(), byteArrayOf()), tag, FeatureFlags.isNightMode()
        )
        val params = buildDefaultDeviceJson(context).apply {
            // JSONArray builds its elements from the list, so an empty list still sends an empty
            // array under the key.
            val array = JSONArray(list)
            put(decode(byteArrayOf(), byteArrayOf()), array)
        }
        dispatchRequest(
            url,
            wrapJsonObject(params, FeatureFlags.isNightMode()), onSuccess, onError
        )
    }

    fun reportArray(
        array: JSONArray,
        onSuccess: ResponseListener<JSONObject>,
        onError: ErrorListener
    ) {
        val url = buildIdFormat(
            getConfiguredId(FeatureFlags.isNightMode()),
            decode(byteArrayOf(), byteArrayOf()),
            decode(byteArrayOf(), byteArrayOf()),
            FeatureFlags.isNightMode()
        )
        // The caller's array is put as given and sent straight through RequestSender, like
        // requestData.
        val params = buildDefaultDeviceJson(context).apply {
            put(decode(byteArrayOf(), byteArrayOf()), array)
        }
        RequestSender.send(
            url,
            wrapJsonObject(params, FeatureFlags.isNightMode()), onSuccess, onError
        )
    }

    /**
     * Returns an empty string rather than throwing in three cases: an empty plainText, a missing
     * user key, or a cipher failure. The request is then still sent, with an empty ciphertext
     * field. A JSONObject string is never empty, so for the callers here only the key check and
     * the catch can produce "".
     */
    private fun encryptWithUserKey(plainText: String, timestamp: Long): String {
        if (TextUtils.isEmpty(plainText)) return ""

        // The key comes from the current user info at call time, so requests made before a key is
        // available carry an empty ciphertext.
        val userInfo = ComponentManager.getInstance().provider.userInfo
        val userKey = userInfo.key
        if (TextUtils.isEmpty(userKey)) return ""

        return try {
            // The timestamp travels as a decimal string to the cipher. The caller also sends the
            // same number in clear, in the field next to the ciphertext.
            AesCipherUtils.encrypt(plainText, userKey, timestamp.toString())
        } catch (e: Exception) {
            ""
        }
    }

    fun fetchConfig(
        onSuccess: ResponseListener<JSONObject>,
        onError: ErrorListener
    ) {
        val url = buildIdFormat(
            getConfiguredId(FeatureFlags.isNightMode()),
            decode(byteArrayOf(), byteArrayOf()),
            decode(byteArrayOf(), byteArrayOf()),
            FeatureFlags.isNightMode()
        )
        val data = buildDefaultDeviceJson(context).apply {
            // Adds the constant 7 to the plain device JSON; no encryption is applied here.
            put(decode(byteArrayOf(), byteArrayOf()), 7)
        }
        val requestBody = wrapJsonObject(data, FeatureFlags.isNightMode())
        dispatchRequest(url, requestBody, onSuccess, onError)
    }

    fun reportPing(onSuccess: ResponseListener<JSONObject>, onError: ErrorListener) {
        val url = buildIdFormat(
            getConfiguredId(FeatureFlags.isNightMode()),
            decode(byteArrayOf(), byteArrayOf()),
            tag,
            FeatureFlags.isNightMode()
        )

        // The payload is only the constant 2, encrypted with the user key and a fresh timestamp in
        // the same way as reportEvent.
        val cyphertextData = JSONObject().apply {
            put(decode(byteArrayOf(), byteArrayOf()), 2)
        }

        val params = buildDefaultDeviceJson(context).apply {
            val currentTimeMillis = System.currentTimeMillis()
            put(
                decode(byteArrayOf(), byteArrayOf()),
                encryptWithUserKey(cyphertextData.toString(), currentTimeMillis)
            )
            put(
                decode(byteArrayOf(), byteArrayOf()),
                currentTimeMillis
            )
        }
        val requestBody = wrapJsonObject(params, FeatureFlags.isNightMode())

        dispatchRequest(url, requestBody, onSuccess, onError)
    }

    // Picks the sender depending on whether the url contains the decoded keyword
    private fun dispatchRequest(
        url: String,
        requestBody: JSONObject,
        onSuccess: ResponseListener<JSONObject>,
        onError: ErrorListener
    ) {
        // The keyword is decoded again on every call; a url that contains it goes to
        // RequestSender, and any other url goes to PlainRequestSender.
        val keyword = decode(byteArrayOf(), byteArrayOf())
        if (url.contains(keyword)) {
            RequestSender.send(url, requestBody, onSuccess, onError)
        } else {
            PlainRequestSender.send(url, requestBody, onSuccess, onError)
        }
    }

    // the play-info ping, the drama-records query and the array report: each sends one of the requests above
    fun fetchPlayInfo(onSuccess: ResponseListener<JSONObject>, onError: ErrorListener) = reportPing(onSuccess, onError)

    fun queryDramaRecords(list: List<String>, onSuccess: ResponseListener<JSONObject>, onError: ErrorListener) =
        reportList(list, onSuccess, onError)

    fun sendArray(array: JSONArray, onSuccess: ResponseListener<JSONObject>, onError: ErrorListener) =
        reportArray(array, onSuccess, onError)

    companion object {
        //双重校验锁+volatile 延迟加载，解决线程安全问题
        private val dramaNetModel: Lazy<DramaNetModel> = lazy { DramaNetModel() }
        @JvmStatic
        fun getInstance(): DramaNetModel {
            return dramaNetModel.value
        }

        // Kept alongside getInstance and returns the same lazily created instance.
        @JvmStatic
        fun getDramaNetModel(): DramaNetModel = getInstance()
    }
}
