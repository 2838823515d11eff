/*
 * Keeps one process-wide set of device and distribution attributes and decides group membership
 * from them. Each attribute is cached in a field and mirrored to LocalUsageStore so it outlasts
 * the process. Setters write the field and, for non-null values, the store; getters read the store
 * only while the field is null. Membership checks pass one attribute to matchGroupList, which
 * compares its entries with CodeChecker's current check digit, while parseGroupConfig reads the
 * app-version value as a config, caches its first result and sets the limit getPageLimit returns.
 */
package com.syvetor.drama.util

import android.text.TextUtils
import unnamed.CodeChecker
import unnamed.LocalUsageStore
import unnamed.StringDecoder

class UserGroupTestManager private constructor() {
    private var deviceId: String? = null
    private var osVersion: String? = null
    private var appVersion: String? = null
    private var networkType: String? = null
    private var adSlotId: String? = null //广告位ID
    private var userTag: String? = null //用户标签
    private var brandName: String? = null
    private var regionCode: String? = null //地区码
    private var sourceChannel: String? = null //来源渠道
    /**
     * Defaults to true and changes only through setEnabled; isEnabled and isInTestGroup both just
     * return it.
     */
    private var enabled: Boolean = true
    private var groupCode: String? = null //分组码
    private var channelCode: String? = null //渠道码
    /**
     * Null means parseGroupConfig has not run yet; once set it is returned unchanged, so later
     * setAppVersion calls do not alter the outcome.
     */
    private var cachedMatch: Boolean? = null
    /**
     * Stays null until parseGroupConfig finds an entry that matches and has a numeric limit.
     */
    private var pageLimit: Int? = null

    companion object {
        /**
         * lazy synchronizes first access by default, so only one instance is built, and getManager
         * and manager return that same object.
         */
        private val userGroupTestManager by lazy {
            UserGroupTestManager()
        }

        fun getManager(): UserGroupTestManager {
            return userGroupTestManager
        }

        val manager: UserGroupTestManager
            @JvmName("manager") get() = userGroupTestManager
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun isInTestGroup(): Boolean = enabled

    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    /**
     * As in every setter here, passing null clears only the field and leaves the stored value, so
     * the next getter call reads it back from LocalUsageStore.
     */
    fun setRegionCode(rgCode: String?) {
        regionCode = rgCode
        if (rgCode != null) LocalUsageStore.setBio(rgCode)
    }

    fun setSourceChannel(channel: String?) {
        sourceChannel = channel
        if (channel != null) LocalUsageStore.setNickname(channel)
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
        if (deviceId != null) {
            LocalUsageStore.setSignature(deviceId)
        }
    }

    fun setAppVersion(version: String?) {
        this.appVersion = version
        if (version != null) LocalUsageStore.setToken(version)
    }

    fun setOsVersion(version: String?) {
        this.osVersion = version
        if (version != null) LocalUsageStore.setName(version)
    }

    fun setNetworkType(type: String?) {
        this.networkType = type
        if (type != null) LocalUsageStore.setUserId(type)
    }

    fun setAdSlotId(id: String?) {
        this.adSlotId = id
        if (id != null) LocalUsageStore.setAddress(id)
    }

    fun setUserTag(tag: String?) {
        this.userTag = tag
        if (tag != null) LocalUsageStore.setPhone(tag)
    }

    fun setBrandName(name: String?) {
        this.brandName = name
        if (name != null) LocalUsageStore.setEmail(name)
    }

    fun setGroupCode(groupCode: String?) {
        this.groupCode = groupCode
        if (groupCode != null) LocalUsageStore.setTag(groupCode)
    }

    fun setChannelCode(channelCode: String?) {
        this.channelCode = channelCode
        if (channelCode != null) LocalUsageStore.setRefreshToken(channelCode)
    }


    /**
     * On the first read, a stored value is copied into the field; if the store also returns null,
     * the lookup repeats on every call.
     */
    fun getAppVersion(): String? {
        if (appVersion == null) appVersion = LocalUsageStore.getToken()
        return appVersion
    }

    fun getOsVersion(): String? {
        if (osVersion == null) osVersion = LocalUsageStore.getName()
        return osVersion
    }

    fun getNetworkType(): String? {
        if (networkType == null) networkType = LocalUsageStore.getUserId()
        return networkType
    }

    fun getAdSlotId(): String? {
        if (adSlotId == null) adSlotId = LocalUsageStore.getAddress()
        return adSlotId
    }

    fun getUserTag(): String? {
        if (userTag == null) userTag = LocalUsageStore.getPhone()
        return userTag
    }

    fun getBrandName(): String? {
        if (brandName == null) brandName = LocalUsageStore.getEmail()
        return brandName
    }

    fun getGroupCode(): String? {
        if (groupCode == null) groupCode = LocalUsageStore.getTag()
        return groupCode
    }

    fun getChannelCode(): String? {
        if (channelCode == null) channelCode = LocalUsageStore.getRefreshToken()
        return channelCode
    }


    // 检查群组列表是否匹配
    fun matchGroupList(groupCodeList: String?): Boolean {
        // A null or empty list never matches, and CodeChecker is not consulted.
        if (groupCodeList == null || TextUtils.isEmpty(groupCodeList)) {
            return false
        }
        // The check digit is compared as text, so an entry must match exactly; for example,
        // entries "3" and "7" with check digit 7 give true.
        val checkDigit = CodeChecker.currentCheckDigit().toString()
        try {
            // Splits on a separator produced by StringDecoder and drops trailing empty pieces; any
            // exception from decoding or splitting yields false.
            for (item in groupCodeList.split(Regex(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()) {
                if (checkDigit == item) {
                    return true
                }
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }


    fun getPageLimit(): Int {
        // Returns 30 until parseGroupConfig stores a parsed value.
        return pageLimit ?: 30
    }

    fun parseGroupConfig(): Boolean {
        // A cached result returns at once, and a missing or empty app-version value is cached as
        // false too.
        cachedMatch?.let { return it }
        val codeConfig = getAppVersion() ?: run {
            cachedMatch = false
            return false
        }
        if (codeConfig.isEmpty()) {
            cachedMatch = false
            return false
        }
        val checkDigit = CodeChecker.currentCheckDigit()

        // Each entry is split again: its first piece must equal the check digit and its second
        // must parse as Int. For example, pieces "7" and "50" with check digit 7 set pageLimit to
        // 50 and return true. An entry with a non-numeric second piece is skipped.
        codeConfig.split("").forEach {
            val split = it.split("")
            if (split.size > 1 && checkDigit.toString() == split[0]) {
                try {
                    cachedMatch = true
                    pageLimit = split[1].toInt()
                    return true
                } catch (e: Exception) {
                    // not a number; try the next entry
                }
            }
        }
        // No entry qualified, so false is cached and pageLimit keeps its earlier value.
        cachedMatch = false
        return false
    }

    fun isInGroupCode(): Boolean {
        return matchGroupList(getGroupCode())
    }

    fun isInChannelCodeGroup(): Boolean {
        return matchGroupList(getChannelCode())
    }


    fun alwaysTrue() = true

    fun isInDeviceGroup(): Boolean {
        return matchGroupList(getDeviceId())
    }

    fun isInVersionGroup(): Boolean {
        return matchGroupList(getOsVersion())
    }

    fun isInNetworkGroup(): Boolean {
        return matchGroupList(getNetworkType())
    }

    fun isInAdSlotGroup(): Boolean {
        return matchGroupList(getAdSlotId())
    }

    fun isInUserTagGroup(): Boolean {
        return matchGroupList(getUserTag())
    }

    fun isInBrandGroup(): Boolean {
        return matchGroupList(getBrandName())
    }

    /**
     * The result depends only on the source-channel value run through matchGroupList.
     */
    fun isFullWidth(): Boolean {
        return matchGroupList(getSourceChannel())
    }

    fun getDeviceId(): String? {
        if (deviceId == null) deviceId = LocalUsageStore.getSignature()
        return deviceId
    }


    fun getRegionCode(): String? {
        if (regionCode == null) regionCode = LocalUsageStore.getBio()
        return regionCode
    }

    fun getSourceChannel(): String? {
        if (sourceChannel == null)
            sourceChannel = LocalUsageStore.getNickname()
        return sourceChannel
    }

    /**
     * The checks short-circuit in this order, so later getters and their store reads run only when
     * earlier checks fail. User tag, brand, OS version, group code and source channel play no part
     * here.
     */
    fun isInAnyGroup(): Boolean {
        return isInAdSlotGroup() || isInNetworkGroup() || isInDeviceGroup() || isInChannelCodeGroup()
    }

}
