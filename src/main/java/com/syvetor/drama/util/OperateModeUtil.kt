/*
 * Works out the app's operating mode once and caches it in a companion field that all instances
 * share, so later queries make no request. getOperateMode fetches a version string from DataCenter
 * and maps it to a mode, by matching markers in the string or, when the string is empty, by
 * membership. It reports the mode through a callback on the main thread. The callback checks all
 * go through getOperateMode, while the synchronous checks read only the cached field. The two
 * numbered lottery checks query DataCenter directly.
 */
package com.syvetor.drama.util

import com.syvetor.drama.datacenter.DataCenter
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

class OperateModeUtil {

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    annotation class OperateMode

    companion object {

        const val MODE_WEAK_NET_EARN = 1
        const val MODE_VIP = 2
        const val MODE_BIG_CASHBACK = 3
        const val MODE_LOTTERY_WITHDRAW = 4
        const val MODE_BIG_CASHBACK_TRY_OUT = 5
        private const val MODE_UNKNOWN = 0
        /**
         * MODE_UNKNOWN means no mode has been worked out yet; the shown code never resets the
         * field once it is assigned.
         */
        private var operateMode = MODE_UNKNOWN

        fun getInstance(): OperateModeUtil {
            return Holder.instance
        }
    }

    fun getOperateMode(callback: (Int) -> Unit) {
        if (operateMode == MODE_UNKNOWN) {
            // Each call made while the mode is still MODE_UNKNOWN issues its own request, and each
            // response overwrites the stored mode.
            DataCenter.getInstance().requestVersion { version: String? ->
                ThreadUtils2.runOnMainThread({
                    // Null and empty versions both go to the membership check: a member gets
                    // MODE_VIP and anyone else gets MODE_WEAK_NET_EARN.
                    if (version.isNullOrEmpty()) {
                        // 版本为空时按会员状态决定模式
                        DataCenter.getInstance().isMemberUser { isMember: Boolean ->
                            if (isMember) {
                                operateMode = MODE_VIP
                                callback(MODE_VIP)
                            } else {
                                operateMode = MODE_WEAK_NET_EARN
                                callback(MODE_WEAK_NET_EARN)
                            }
                        }
                    } else {
                        // Markers are tested in order and the first one found wins, so a version
                        // containing both the first and second markers resolves to
                        // MODE_BIG_CASHBACK.
                        if (version.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                            operateMode = MODE_BIG_CASHBACK
                            callback(MODE_BIG_CASHBACK)
                        } else if (version.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                            operateMode = MODE_LOTTERY_WITHDRAW
                            callback(MODE_LOTTERY_WITHDRAW)
                        } else if (version.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                            operateMode = MODE_BIG_CASHBACK_TRY_OUT
                            callback(MODE_BIG_CASHBACK_TRY_OUT)
                        } else {
                            //其他返回默认模式
                            operateMode = MODE_WEAK_NET_EARN
                            callback(MODE_WEAK_NET_EARN)
                        }
                    }
                }, false)
            }
        } else {
            // The cached path also posts through the main-thread helper, so callers receive
            // results the same way whether or not a request was made.
            ThreadUtils2.runOnMainThread({ callback(operateMode) }, false)
        }

    }

    /**
     * 是否为弱社交赚钱模式
     */
    fun isWeakNetEarnMode(): Boolean {
        // Reads only the cache, so it returns false until getOperateMode has worked out the mode.
        return operateMode == MODE_WEAK_NET_EARN
    }

    /**
     * 是否为抽奖提现模式
     */
    fun isLotteryAndLevelWithdrawMode(): Boolean =
        operateMode == MODE_LOTTERY_WITHDRAW && DataCenter.getInstance().isActive

    /**
     * Tests a value the caller already holds, such as one passed to a getOperateMode callback, and
     * ignores the cache.
     */
    fun isBigCashbackTryOutValue(mode: Int): Boolean {
        return mode == MODE_BIG_CASHBACK_TRY_OUT
    }

    fun isBigCashbackTryOutMode(): Boolean =
        operateMode == MODE_BIG_CASHBACK_TRY_OUT

    /**
     * Unlike the synchronous overload, this one starts the request when no mode is cached.
     */
    fun isBigCashbackTryOutMode(callback: (Boolean) -> Unit) =
        getOperateMode {
            callback(it == MODE_BIG_CASHBACK_TRY_OUT)
        }

    /**
     * 是否为大额返利模式
     */
    fun isOperateModeBigCashBack(callback: (Boolean) -> Unit) =
        getOperateMode {
            callback(it == MODE_BIG_CASHBACK)
        }

    /**
     * 是否为抽奖提现模式
     */
    fun isOperateModeLotteryAndLevelWithdraw(callback: (Boolean) -> Unit) =
        getOperateMode {
            callback(it == MODE_LOTTERY_WITHDRAW)
        }

    /**
     * Ignores the cached mode and queries DataCenter on every call; a true result needs active and
     * version 1, so (true, 2) gives false.
     */
    fun isOperateModeLotteryAndLevelWithdraw1(callback: (Boolean) -> Unit) =
        DataCenter.getInstance().requestLotteryAndLevelWithdrawVersion { isActive: Boolean, version: Int ->
            callback(isActive && version == 1)
        }

    /**
     * Makes the same request as the version-1 check and is true only when active with version 2.
     */
    fun isOperateModeLotteryAndLevelWithdraw2(callback: (Boolean) -> Unit) =
        DataCenter.getInstance().requestLotteryAndLevelWithdrawVersion { isActive: Boolean, version: Int ->
            callback(isActive && version == 2)
        }


    /**
     * 是否为会员模式
     */
    fun isOperateModeVIP(callback: (Boolean) -> Unit) =
        getOperateMode {
            callback(it == MODE_VIP)
        }

    /**
     * 是否为弱社交赚钱模式
     */
    fun isOperateModeWeakNetEarn(callback: (Boolean) -> Unit) =
        getOperateMode {
            callback(it == MODE_WEAK_NET_EARN)
        }


    /**
     * Holds the single instance that getInstance returns, created when Holder is first accessed.
     */
    object Holder {
        val instance = OperateModeUtil()
    }
}
