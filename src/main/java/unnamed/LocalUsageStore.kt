/*
 * Persists usage counters, account fields, per-episode playback durations and a few timestamps in
 * MMKV key-value stores, using fastjson to serialise whole records. Each accessor fetches its
 * store from MmkvManager on every call. When the store is unavailable, setters do nothing and
 * getters fall back to null, zero, an empty list or a default. Usage, history, dates, expiry and
 * counters use one store, account fields and the device id use a second, and episode durations use
 * a third. The count-updating methods read a whole record, change it in memory and write it back.
 */
package unnamed

import android.text.TextUtils
import android.text.format.DateUtils
import com.alibaba.fastjson.JSON
import com.syvetor.basis.utils.date.DateStyle
import java.util.Date

object LocalUsageStore {
    /**
     * Store names and keys are decoded once, when the object is first initialised. mainStoreName,
     * accountStoreName and itemDurationStoreName choose separate MMKV instances, and the other
     * values are keys inside them.
     */
    private val mainStoreName = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val sessionRecordKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val launchRecordKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val accountStoreName = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val nicknameKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val phoneKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val tagKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val tokenKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val emailKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val lastTimeKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val itemDurationStoreName = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val countKeyPrefix = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val historyKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val lastDateKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val expireTimeKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val bioKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val addressKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val userIdKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val signatureKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val refreshTokenKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val nameKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val notifyEnabledKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val deviceHashKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )
    private val avatarKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf(),
    )

    /**
     * Loads the session record, or starts from a fresh SessionRecord if none can be read, then
     * updates both counters and saves the record. Example: lastTime yesterday, todayCount 5 and
     * totalCount 20 give todayCount 1 and totalCount 21, with lastTime set to now.
     */
    fun incrementSessionCount() {
        val record = loadSessionRecord() ?: SessionRecord()
        val oldTodayCount = record.todayCount
        val oldTotalCount = record.totalCount

        // DateUtils.isToday checks against the device's current calendar day, so the daily count
        // restarts at the first session after local midnight.
        if (DateUtils.isToday(record.lastTime)) {
            record.todayCount = oldTodayCount + 1
        } else {
            record.todayCount = 1
        }

        record.totalCount = oldTotalCount + 1
        record.lastTime = System.currentTimeMillis()

        saveSessionRecord(record)
    }

    /**
     * Returns true when the account store is unavailable. Otherwise it does a case-sensitive
     * comparison of the saved device id with the current one. Before saveDeviceHash has ever run,
     * the decode default stands in for the saved value.
     */
    fun isDeviceHashChanged(): Boolean {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName) ?: return true

        val currentDeviceId = DeviceIdHelper.getDeviceId(AppHelper.getApplication())
        val storedDeviceId = kv.decodeString(deviceHashKey, "")

        return storedDeviceId.equals(currentDeviceId, ignoreCase = false).not()
    }


    /**
     * Returns the stored JSON list of strings. Missing, empty or unparseable JSON, or an
     * unavailable store, all give an empty list instead of an exception.
     */
    val history: List<String>
        get() {
            val kv = MmkvManager.getInstance().getMmkv(mainStoreName)

            val tmpIds: MutableList<String>
            if (kv != null) {
                val historyJson: String? = kv.decodeString(historyKey, "")
                if (!TextUtils.isEmpty(historyJson)) {
                    try {
                        tmpIds = JSON.parseArray(historyJson, String::class.java)
                        return tmpIds
                    } catch (ignored: Exception) {
                    }
                }
            }
            return emptyList()
        }

    /**
     * Replaces the whole stored list with the given one, so to add an entry, read history, change
     * the list and pass all of it back.
     */
    fun setHistory(tmpIds: List<String>) {
        MmkvManager.getInstance().getMmkv(mainStoreName)?.encode(historyKey, JSON.toJSONString(tmpIds))
    }

    /**
     * Null means either that saveLastDate never ran or that the store is unavailable.
     */
    fun getLastDate(): String? {
        val kv = MmkvManager.getInstance().getMmkv(mainStoreName)
        return kv?.decodeString(lastDateKey, null)
    }

    /**
     * Compares formatted date strings, not timestamps. A missing date is null and never equals
     * today's string, so the result is false until saveLastDate runs on the current day.
     */
    fun isTodayRecorded(): Boolean {
        val lastDate = getLastDate()
        val today = DateUtils2.formatDate(Date(), DateStyle.YYYY_MM_DD)
        return today == lastDate
    }


    /**
     * A missing value, or an unavailable store, reads as the current time, so callers cannot tell
     * "never set" apart from "set just now".
     */
    val lastTime: Long
        get() {
            val kv = MmkvManager.getInstance().getMmkv(mainStoreName)
            if (kv != null) {
                return kv.decodeLong(lastTimeKey, System.currentTimeMillis())
            }
            return System.currentTimeMillis()
        }


    fun setLastTime(lastTime: Long) {
        MmkvManager.getInstance().getMmkv(mainStoreName)?.encode(lastTimeKey, lastTime)
    }


    // Stored per ad id as "<requestCode>,<duration>".
    fun saveItemDuration(item: DramaEpisodeInfo?, duration: Long) {
        // Nothing is written unless both the item and its gzdpDrama are non-null. The entry is
        // keyed by the ad id alone, so a later save for the same ad id overwrites the previous
        // duration.
        val kv = MmkvManager.getInstance().getMmkv(itemDurationStoreName)

        if (kv != null && item != null) {
            val drama = item.gzdpDrama
            if (drama != null) {
                val key = drama.adId.toString()
                val value = drama.requestCode.toString() + "," + duration
                kv.encode(key, value)
            }
        }
    }

    /**
     * Returns 0 when the store, the item or its gzdpDrama is missing, or when nothing is saved for
     * this ad id.
     */
    fun getItemDuration(item: DramaEpisodeInfo?): Long {
        val kv = MmkvManager.getInstance().getMmkv(itemDurationStoreName)
        if (kv != null && item != null) {
            val drama = item.gzdpDrama
            if (drama != null) {
                val valueStr = kv.decodeString(drama.adId.toString(), "")
                if (!TextUtils.isEmpty(valueStr) && valueStr != null) {
                    val parts = valueStr.split(*emptyArray<String>(), ignoreCase = true)
                    // A saved entry counts only if its leading part equals the drama's current
                    // request code. An entry from another request code returns 0, and so does a
                    // duration part that does not parse as a Long.
                    if (parts[0] == drama.requestCode.toString()) {
                        return try {
                            parts[1].toLong()
                        } catch (ignored: Exception) {
                            0L
                        }
                    }
                }
            }
        }
        return 0
    }

    /**
     * Writes today's date in the same YYYY_MM_DD style that isTodayRecorded compares against.
     */
    fun saveLastDate() {
        val kv = MmkvManager.getInstance().getMmkv(mainStoreName)
        if (kv != null) {
            val today = DateUtils2.formatDate(Date(), DateStyle.YYYY_MM_DD)
            kv.encode(lastDateKey, today)
        }
    }

    /**
     * Like the other account getters, this returns null both when the key was never written and
     * when the account store is unavailable.
     */
    fun getToken(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(tokenKey, null)
        }
        return null
    }

    fun setToken(token: String) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(tokenKey, token)
    }

    fun getUserId(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(userIdKey, null)
        }
        return null
    }

    fun setUserId(userId: String) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(userIdKey, userId)
    }

    fun getNickname(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(nicknameKey, null)
        }
        return null
    }

    fun setNickname(nickname: String) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(nicknameKey, nickname)
    }

    fun getAvatar(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(avatarKey, null)
        }
        return null
    }

    fun setAvatar(avatar: String) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(avatarKey, avatar)
    }

    fun getBio(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(bioKey, null)
        }
        return null
    }

    fun setBio(bio: String) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(bioKey, bio)
    }

    fun getName(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(nameKey, null)
        }
        return null
    }

    fun setName(name: String) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(nameKey, name)
    }

    fun getAddress(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(addressKey, null)
        }
        return null
    }

    fun setAddress(address: String) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(addressKey, address)
    }

    fun getPhone(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(phoneKey, null)
        }
        return null
    }

    /**
     * Behaves the same as the other account setters: the value is dropped silently when the store
     * cannot be obtained.
     */
    fun setPhone(phone: String) {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            kv.encode(phoneKey, phone)
        }
    }

    fun getEmail(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(emailKey, null)
        }
        return null
    }

    fun setEmail(email: String) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(emailKey, email)
    }

    fun getSignature(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(signatureKey, null)
        }
        return null
    }

    fun setSignature(signature: String) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(signatureKey, signature)
    }

    /**
     * Has three outcomes: the saved flag, true when the flag was never saved, or null when the
     * account store is unavailable.
     */
    fun isNotifyEnabled(): Boolean? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeBool(notifyEnabledKey, true)
        }
        return null
    }

    fun setNotifyEnabled(enabled: Boolean) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(notifyEnabledKey, enabled)
    }

    /**
     * A missing or unparseable record gives null, which incrementLaunchCount treats as a fresh
     * AppStartStats.
     */
    private fun loadLaunchRecord(): AppStartStats? {
        val kv = MmkvManager.getInstance().getMmkv(mainStoreName)
        if (kv != null) {
            try {
                val json = kv.decodeString(launchRecordKey, "")
                if (!TextUtils.isEmpty(json)) {
                    return JSON.parseObject(json, AppStartStats::class.java)
                }
            } catch (ignored: Exception) {
            }
        }
        return null
    }

    private fun saveLaunchRecord(record: AppStartStats?) {
        val kv = MmkvManager.getInstance().getMmkv(mainStoreName) ?: return
        kv.encode(launchRecordKey, JSON.toJSONString(record))
    }


    /**
     * Uses the same roll-over rule as incrementSessionCount, applied to app starts. Example:
     * insertTimeMiss today, todayAppStartCount 2 and totalAppStartCount 9 give 3 and 10, and
     * insertTimeMiss becomes now.
     */
    fun incrementLaunchCount() {
        val record = loadLaunchRecord() ?: AppStartStats()

        val oldTodayCount = record.todayAppStartCount
        val oldTotalCount = record.totalAppStartCount

        if (DateUtils.isToday(record.insertTimeMiss)) {
            record.todayAppStartCount = oldTodayCount + 1
        } else {
            record.todayAppStartCount = 1
        }

        record.totalAppStartCount = oldTotalCount + 1
        record.insertTimeMiss = System.currentTimeMillis()

        saveLaunchRecord(record)
    }

    private fun saveSessionRecord(record: SessionRecord?) {
        val kv = MmkvManager.getInstance().getMmkv(mainStoreName) ?: return
        kv.encode(sessionRecordKey, JSON.toJSONString(record))
    }


    /**
     * Public counterpart of the session writer. It returns null on a missing or malformed record,
     * so callers must be ready for no data.
     */
    fun loadSessionRecord(): SessionRecord? {
        val kv = MmkvManager.getInstance().getMmkv(mainStoreName)
        if (kv != null) {
            try {
                val json = kv.decodeString(sessionRecordKey, "")
                if (!TextUtils.isEmpty(json)) {
                    return JSON.parseObject(json, SessionRecord::class.java)
                }
            } catch (ignored: Exception) {
            }
        }
        return null
    }


    /**
     * Returns the todayAppStartCount last written by incrementLaunchCount. The record's date is
     * not checked again here. Without a readable record, it returns 0.
     */
    val launchCount: Int
        get() {
            val record = loadLaunchRecord()
            if (record != null) {
                return record.todayAppStartCount
            }
            return 0
        }


    // An unset expiry is initialised to one hour from now.
    var expireTime: Long
        get() {
            // The default 0 marks an unset expiry, so an explicitly stored 0 is also treated as
            // unset.
            val kv = MmkvManager.getInstance().getMmkv(mainStoreName)
            val value = if (kv != null) kv.decodeLong(expireTimeKey, 0) else 0L
            // extendExpireTime stores now plus one hour, and the getter returns a separately
            // computed now plus one hour. The two can differ by the few milliseconds between the
            // calls. If the store is unavailable, nothing is saved, and every read returns a value
            // one hour after that moment.
            if (value == 0L) {
                extendExpireTime()
                return System.currentTimeMillis() + 60 * 60 * 1000
            }
            return value
        }
        set(time) {
            MmkvManager.getInstance().getMmkv(mainStoreName)?.encode(expireTimeKey, time)
        }

    /**
     * Assigns through the expireTime setter. The offset is 60 * 60 * 1000 = 3,600,000 ms, measured
     * from the call.
     */
    fun extendExpireTime() {
        expireTime = System.currentTimeMillis() + 60 * 60 * 1000
    }


    /**
     * Each id has its own key, countKeyPrefix + id. An id that was never counted reads as 0.
     */
    fun getCount(id: String): Long {
        val kv = MmkvManager.getInstance().getMmkv(mainStoreName)
        if (kv != null) {
            return kv.decodeLong(countKeyPrefix + id, 0)
        }
        return 0
    }

    /**
     * Reads the current value through getCount and writes back one more. Example: two calls for a
     * new id leave its count at 2. Nothing is written if the main store is unavailable.
     */
    fun incrementCount(id: String) {
        val kv = MmkvManager.getInstance().getMmkv(mainStoreName)
        if (kv != null) {
            val current = getCount(id)
            kv.encode(countKeyPrefix + id, current + 1)
        }
    }

    /**
     * Saves the current device id, which isDeviceHashChanged compares against later.
     */
    fun saveDeviceHash() {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(
            deviceHashKey,
            DeviceIdHelper.getDeviceId(AppHelper.getApplication())
        )
    }

    /**
     * Like getToken, this gives null both for a missing value and for an unavailable account
     * store.
     */
    fun getRefreshToken(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(refreshTokenKey, null)
        }
        return null
    }

    fun setRefreshToken(refreshToken: String) {
        MmkvManager.getInstance().getMmkv(accountStoreName)?.encode(refreshTokenKey, refreshToken)
    }

    fun getTag(): String? {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            return kv.decodeString(tagKey, null)
        }
        return null
    }

    /**
     * Overwrites any earlier tag, and does nothing when the account store is unavailable.
     */
    fun setTag(tag: String) {
        val kv = MmkvManager.getInstance().getMmkv(accountStoreName)
        if (kv != null) {
            kv.encode(tagKey, tag)
        }
    }
}
