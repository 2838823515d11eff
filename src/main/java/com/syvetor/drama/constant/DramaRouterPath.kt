/*
 * Holds the app's navigation targets: each path string is built once, when the object is first
 * used, from a chosen host or a configured id plus a decoded suffix, and the getters return it
 * unchanged. The navigation methods send a built path as a string extra through ARouter to a
 * decoded route, together with boolean extras. Operate-mode callbacks choose the target: modes 4
 * and 5 get their own pages, and withdraw navigation also branches on an id queried from
 * DataCenter.
 */
package com.syvetor.drama.constant

import android.app.Activity
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.web.DramaCommonWebView
import unnamed.AppConstants4
import unnamed.DeviceIdHelper
import unnamed.FeatureFlags
import unnamed.SessionHelper
import unnamed.StringDecoder

object DramaRouterPath {

    /**
     * Exposes the object as a static field so Java callers can write DramaRouterPath.instance
     * instead of INSTANCE.
     */
    @JvmField
    val instance = this

    fun getRechargePath() = rechargePath
    /**
     * Joins rechargePath, a decoded separator and pageId without any check, so an empty pageId
     * still gets the separator appended.
     */
    fun buildRechargePath(pageId: String): String {
        return rechargePath + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageId
    }
    // 构造跳转完整页面路径
    fun openVipPath(pageId: String){
        // pageId is non-null, so TextUtils.isEmpty is true only for an empty string; in that case
        // the bare vipPath is sent with no separator.
        val value =  if (!TextUtils.isEmpty(pageId)) {
            vipPath + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + pageId
        } else {
            "${vipPath}"
        }
        ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()),value)
            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            .navigation()
    }

    fun getDetailPathValue() = detailPath

    fun getFullPath() = fullPath

    fun getWithdrawPath() = withdrawPath

    fun getSelectHostPath() = channelPath

    fun getVipPath() = vipPath

    fun getLoginPath() = loginPath

    fun getWalletPath() = walletPath

    fun getReleaseHost() :String {

        return releaseHost
    }

    /**
     * Joins hostPath, a decoded piece, AppConstants4.settingName33, another decoded piece and the
     * app's URL parameters. The parameters are read again at each call, unlike the paths, which
     * are fixed at init.
     */
    fun buildHostUrl() :String {
        return  hostPath + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + AppConstants4.settingName33 +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ComponentManager.get().getAppInfo().getUrlParam()
    }

    fun getHostPath(): String {
        return hostPath
    }
    fun getAppPath() =appPath

    fun getHomePath() = homePath

    fun getWebPath() = webPath


    //按运营模式回调福利页面路径
    fun fuLiPage(callback: (String) -> Unit) {
        // Exactly one callback runs for each delivered mode: 4 gives walletPath, 5 gives
        // channelPath, and every other value falls back to loginPath.
        OperateModeUtil.getInstance().getOperateMode(fun(mode) {
            when (mode) {
                4 -> callback(DramaRouterPath.getWalletPath())
                5 -> callback(DramaRouterPath.getSelectHostPath())
                else -> callback(DramaRouterPath.getLoginPath())
            }
        })
    }


    //跳转提现页面
    fun jumpToWithdraw(activity: Activity?) {
        OperateModeUtil.getInstance().getOperateMode { mode ->
            if (mode == 5) {
                SessionHelper.trackSimpleEvent()
                ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), channelPath + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                    .navigation()
                return@getOperateMode
            }

            // A null id sends the user to homePath. A non-null id is checked for a keyword before
            // a marker, so an id that matches both opens the detail page, and an id that matches
            // neither causes no navigation.
            DataCenter.getInstance().queryId { id ->
                if (id !=null) {
                    if (DataCenter.getInstance().containsKeyword(id)) {
                        ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getDetailPathValue())
                            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                            .navigation()
                    } else if (DataCenter.getInstance().containsMarker(id)) {
                        // When activity is null, the float window is not shown and nothing else
                        // happens.
                        activity?.let {
                            DramaCommonWebView.getFloatWindow().show(it)
                        }
                    }
                } else {
                    ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getHomePath())
                        .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                        .navigation()
                }
            }
        }

    }
    //跳转app页面
    fun navigateToApp() {
        // Uses the same route as the other methods, but sets one boolean extra to false before the
        // true one, and appends the URL parameters at call time.
        ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                appPath + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ComponentManager.get().getAppInfo().getUrlParam()
            ).withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()),false)
            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            .navigation()
    }

    fun navigateToFullPath()  {
        // Mirrors navigateToApp but uses fullPath as the base.
        ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), fullPath + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ComponentManager.get().getAppInfo().getUrlParam()
            ).withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
            .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            .navigation()
    }

    /**
     * releaseHost and debugHost must stay declared above hostPath, appPath and fullPath. Object
     * properties initialize in source order, and selectHost reads these two, so moving them lower
     * would make it read them before they are set.
     */
    private val releaseHost: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val debugHost: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    private val hostPath: String = selectHost() + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val appPath: String = selectHost() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + AppConstants4.settingName33
    private val fullPath: String = selectHost() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + AppConstants4.settingName33
    /**
     * Each of these paths is computed once, and FeatureFlags.isNightMode() is sampled at object
     * init, so a later change to the flag does not rebuild them.
     */
    private val channelPath: String = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val loginPath: String = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val walletPath: String = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val withdrawPath: String = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val webPath: String = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val homePath: String = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val detailPath: String = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val vipPath: String = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private val rechargePath: String = DeviceIdHelper.getConfiguredId(FeatureFlags.isNightMode()) + StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Runs only while the three host-based paths are initialized; it returns debugHost when
     * isPrimaryChannel is true and releaseHost otherwise.
     */
    private fun selectHost(): String {
       return if (DeviceIdHelper.isPrimaryChannel()) debugHost else releaseHost
    }

}
