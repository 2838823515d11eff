/*
 * Implements the drama module's main-business service, which ARouter resolves by its route path so
 * the host app can call it through the app lifecycle. parseLaunchIntent captures a launch extra,
 * and onFirstActivity later posts it as a sticky MainTabEvent. onAppResumed arms a delayed
 * notification check on a main-thread handler, and markStopped cancels that check and starts an
 * asynchronous chain that may open the in-app purchase page. The mutable fields pendingExtra,
 * eventPosted, jumpScheduled and stopped tie these calls together, so the order in which the host
 * calls them changes the outcome. Several getters gate behaviour on build flavor, version name,
 * vendor flags and channel.
 */
package com.syvetor.drama.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.SensorMainBusinessService
import com.syvetor.drama.R
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.debug.DramaDebug
import com.syvetor.drama.innerbuy.DramaInnerBuyActivity
import com.syvetor.drama.notification.DramaNotificationManagement
import com.syvetor.drama.permission.DramaCheckPermissionActivity
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import com.talratra.guang.debugtools.model.DebugModel

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import unnamed.AppHelper
import unnamed.AppInitializer
import unnamed.AppSettings
import unnamed.Action
import unnamed.AnalyticsTracker
import unnamed.BuildConfig
import unnamed.ChannelUtils
import unnamed.ComplianceReporter
import unnamed.DateUtil
import unnamed.EnvironmentDetector
import unnamed.JsonCallback
import unnamed.MainTabEvent
import unnamed.LoadError
import unnamed.LocalUsageStore
import unnamed.NotchUtils
import unnamed.PermissionListener
import unnamed.ResultCallback7
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UiConfig

/**
 * ARouter finds this class by this path, so the path must stay equal to the one callers build when
 * they look up the service.
 */
@Route(path = "/main_business/service/main")
class DramaMainBusinessService : SensorMainBusinessService() {

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Set by parseLaunchIntent. It is null when the activity is null or its intent lacks the
     * extra, and then the block posted by onFirstActivity sends nothing.
     */
    private var pendingExtra: String? = null
    /**
     * Set by onFirstActivity and reset by parseLaunchIntent, so each parsed launch yields at most
     * one posted event.
     */
    private var eventPosted = false
    /**
     * True from scheduleJump until clearJumpState runs. While it is true,
     * jumpToDramaInnerBuyActivity returns before doing anything.
     */
    private var jumpScheduled = false
    /**
     * Cleared in onAppResumed and set in markStopped. The delayed notification check reads it when
     * it fires, not when it is posted.
     */
    private var stopped = false

    /**
     * Built only once by scheduleJump and returned by currentJumpTask. Running it clears
     * jumpScheduled, nulls this field and retries the purchase jump.
     */
    private var jumpTask: Action? = null
    override fun currentJumpTask(): Action? = jumpTask
    /**
     * Never returns false: every non-matching combination gives null. Flavor 274 needs one version
     * name plus the vendor B flag. Flavor 275 accepts three version names. Any other flavor yields
     * null.
     */
    override fun checkVendorRestriction(): Boolean? {
        return when (BuildConfig.FLAVOR) {
            274 -> {
                if (BuildConfig.VERSION_NAME == StringDecoder.decode(byteArrayOf(), byteArrayOf()) &&
                    EnvironmentDetector.isFlaggedVendorB(AppHelper.getApplication())
                ) {
                    true
                } else {
                    null
                }
            }

            275 -> {
                when (BuildConfig.VERSION_NAME) {
                    // The when takes the first branch whose decoded string equals the version
                    // name, so if two branches decoded to the same text only the earlier one would
                    // run.
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                        if (EnvironmentDetector.isFlaggedVendorB(AppHelper.getApplication())) {
                            true
                        } else {
                            null
                        }
                    }

                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                        if (EnvironmentDetector.isFlaggedVendorB(AppHelper.getApplication())) {
                            true
                        } else {
                            null
                        }
                    }

                    // Unlike the other branches, this one also returns true when only the vendor A
                    // flag is set.
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                        if (EnvironmentDetector.isFlaggedVendorB(AppHelper.getApplication())) {
                            true
                        } else if (EnvironmentDetector.isFlaggedVendorA(AppHelper.getApplication())) {
                            true
                        } else {
                            null
                        }
                    }

                    else -> {
                        null
                    }
                }
            }

            else -> {
                null
            }
        }
    }

    /**
     * The vendor C check runs first, so the version comparison is skipped whenever that flag is
     * false.
     */
    override fun isFeatureEnabled(): Boolean {
        if (!EnvironmentDetector.isFlaggedVendorC(AppHelper.getApplication())) return false
        return BuildConfig.VERSION_NAME == StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun isExcludedChannel(): Boolean {
        // The set is rebuilt on every call. The channel from ChannelUtils only needs to equal one
        // entry.
        val excludedChannels = setOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        return ChannelUtils.getChannel(AppHelper.getApplication()) in excludedChannels
    }

    override fun getChannelLabel(): String {
        // Only one version name gets a decoded label; every other version gets an empty string.
        return if (BuildConfig.VERSION_NAME == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            ""
        }
    }


    override fun initAppModule() {
        val application = AppHelper.getApplication()
        // The builder is started with its tag before the static launch call runs.
        AppInitializer.Builder(application)
            .withTag(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .start()
        AppInitializer.launch()
    }

    override fun onPrivacyChanged(agreed: Boolean) {
    }

    override fun getDebugModel(): DebugModel? {
        return DramaDebug.buildDebugModel()
    }

    /**
     * When a request is needed, onPrepare fires before the permission activity is asked, and its
     * reject or allow result is forwarded. Otherwise only onGranted fires. A null callback still
     * triggers the request, with its results dropped.
     */
    override fun requestPermissions(callback: PermissionListener?) {
        if (DramaCheckPermissionActivity.needRequestPermission(AppHelper.getApplication())) {
            callback?.onPrepare()
            DramaCheckPermissionActivity.requestPermission(object : DramaCheckPermissionActivity.PermissionCallback {
                override fun onRejected() {
                    callback?.onRejected()
                }

                override fun onAllowed() {
                    callback?.onAllowed()
                }
            })
        } else {
            callback?.onGranted()
        }
    }

    override fun requestCheck(): ResultCallback7<Boolean>? {
        return null
    }

    override fun onPrepareDestroy() {

    }

    override fun getCachedFlag(): Boolean? {
        return null
    }

    override fun isEnabledForPrivacy(): Boolean {
        return false
    }

    /**
     * The argument plays no part: the result is simply the negation of the settings flag.
     */
    override fun isAdBlocked(value: String?): Boolean {
        return !AppSettings.getInstance().isEnabledAndAllowed()
    }

    override fun isCacheDisabled(): Boolean {
        return false
    }

    override fun getJsonCallback(): JsonCallback? {
        return null
    }

    override fun isAllowed(): Boolean {
        return true
    }

    override fun isSplashEnabled(): Boolean {
        return false
    }

    override fun resetTracker() {
        AnalyticsTracker.reset()
    }

    override fun setupTransparentStatusBar(activity: Activity) {
        // The status bar is made visible before it is made transparent.
        BarUtils.setStatusBarVisibility(activity, true)
        BarUtils.transparentStatusBar(activity)
    }

    override fun setupImmersiveStatusBar(activity: Activity) {
        // Notch flags are applied before the status bar is hidden, and the navigation bar gets the
        // color_ffffff resource.
        NotchUtils.applyImmersiveFlags(activity)
        BarUtils.setStatusBarVisibility(activity, false)
        BarUtils.setNavBarColor(activity, ContextCompat.getColor(activity, R.color.color_ffffff))
    }

    override fun createFragment(tabInfo: LoadError?): LayoutBaseFragment? {
        return null
    }

    override fun isLaunchBlocked(): Boolean {
        return false
    }

    override fun onConfigLoaded(json: JSONObject?) {

    }

    override fun parseLaunchIntent(activity: Activity?, intent: Intent?) {
        // Resetting the flag lets the next onFirstActivity post again.
        eventPosted = false
        // The extra is read from activity.getIntent(), so a null activity leaves pendingExtra
        // null.
        pendingExtra = activity?.getIntent()?.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun runWhenReady(context: Activity, task: Runnable) {
        // Runs the task at once on the calling thread, without waiting for any readiness
        // condition.
        task.run()
    }

    override fun onFirstActivity(activity: Activity?) {
        // The flag is set as soon as the post is queued, so a second call posts nothing even
        // before the first block has run.
        if (!eventPosted) {
            Handler(Looper.getMainLooper()).post {
                // pendingExtra is read when the block runs, so a parseLaunchIntent in between
                // changes what is sent. A sticky post still reaches subscribers that register
                // later.
                if (pendingExtra != null) {
                    EventBus.getDefault().postSticky(MainTabEvent(pendingExtra))
                }
            }
            eventPosted = true
        }
    }

    /**
     * Every call queues a new navigateToHome after 100 ms, even if one is already pending, and the
     * method always returns true. Setting jumpScheduled blocks the purchase jump until jumpTask
     * runs.
     */
    override fun scheduleJump(): Boolean {
        if (jumpTask == null) {
            // Inside this lambda, this refers to the service instance, which clearJumpState then
            // updates.
            jumpTask = Action { clearJumpState(this) }
        }
        ThreadUtils2.postToMainThreadDelayed({ navigateToHome() }, 100L)
        jumpScheduled = true
        return true
    }

    override fun applyTestConfig(json: JSONObject?) {
        // A null json, or a json without the object, leaves every setting unchanged and reports
        // nothing.
        if (json == null) return
        val obj = json.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: return
        // When the key is absent, the flag defaults to true.
        UserGroupTestManager.manager.setEnabled(obj.optBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true))
        // Exactly one compliance degree is reported: settings off gives the last one, and settings
        // on gives the first or second depending on test-group membership.
        if (AppSettings.getInstance().isEnabledAndAllowed()) {
            if (UserGroupTestManager.manager.isInTestGroup()) {
                ComplianceReporter.reportComplianceDegree(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                ComplianceReporter.reportComplianceDegree(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } else {
            ComplianceReporter.reportComplianceDegree(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun applySourceConfig(json: JSONObject?) {
        if (json == null) return
        val obj = json.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf())) ?: return
        // Each setter runs unconditionally, so a missing key overwrites the stored value with the
        // optString default of an empty string.
        UserGroupTestManager.manager.setSourceChannel(obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
        UserGroupTestManager.manager.setUserTag(obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
        UserGroupTestManager.manager.setGroupCode(obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
        UserGroupTestManager.manager.setAppVersion(obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
        UserGroupTestManager.manager.setBrandName(obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
        UserGroupTestManager.manager.setAdSlotId(obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
        UserGroupTestManager.manager.setNetworkType(obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
        UserGroupTestManager.manager.setDeviceId(obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
        UserGroupTestManager.manager.setOsVersion(obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
        UserGroupTestManager.manager.setRegionCode(obj.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ""))
    }

    override fun onAppResumed() {
        super.onAppResumed()
        // Cleared first so that a check queued below sees the app as running when it fires.
        stopped = false
        if (AppSettings.getInstance().isSecondaryFlagSet()) {
            // Removing every pending post on this handler before queuing keeps at most one check
            // waiting. If markStopped sets stopped within 5000 ms, subscribeHide is skipped.
            openNotificationNotifyMaxHandler.removeCallbacksAndMessages(null)
            openNotificationNotifyMaxHandler.postDelayed({ showNotificationIfBackground(this) }, 5000)
        }
        val now = System.currentTimeMillis()
        val nowHuman = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + DateUtil.formatMillis(now)
        // Resets the reference time that jumpToDramaInnerBuyActivity later compares against, so
        // its waiting period counts from the latest resume.
        LocalUsageStore.setLastTime(now)
    }

    override fun onActivityPaused(activity: Activity?) {
        // The notification is re-initialised on each pause, but only while the settings flag is
        // on.
        if (AppSettings.getInstance().isEnabledAndAllowed()) {
            DramaNotificationManagement.getInstance().initNotification()
        }
        // The record is read before the session count is incremented, so a pause that finds a
        // count of zero keeps the new-user flag.
        val count = LocalUsageStore.loadSessionRecord()
        if (count != null) {
            if (count.count > 0) {
                UserUtil.setNewUserFlag(false)
            }
        }
        LocalUsageStore.incrementSessionCount()
    }

    override fun init(context: Context?) {

    }

    override fun onUiConfig(config: UiConfig?) {

    }

    override fun onRequestResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onActivityDestroyed(activity: Activity?) {

    }

    /**
     * The settings-on path always routes to one fixed path and ignores tabInfo. The other path
     * needs both tabInfo and a page URL, and the callback fires only when navigation returns a
     * LayoutBaseFragment.
     */
    override fun routeToFragment(activity: Activity?, tabInfo: LoadError?, callback: IMainBusinessService.FragmentCallback?) {
        if (AppSettings.getInstance().isEnabledAndAllowed()) {
            val navigation = ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf())).navigation()
            if (navigation is LayoutBaseFragment) {
                if (callback != null) {
                    callback.onFragment(navigation)
                }
            }
        } else {
            if (tabInfo != null) {
                val url = tabInfo.pageUrl
                if (url != null) {
                    // Only a URL that contains neither decoded marker is navigated directly.
                    if (!url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                        if (!url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                            val navigation = ARouter.getInstance().build(Uri.parse(tabInfo.pageUrl)).navigation()
                            if (navigation is LayoutBaseFragment) {
                                if (callback != null) {
                                    callback.onFragment(navigation)
                                }
                            }
                            return
                        }
                    }

                    // Reached when the URL contains either marker: a fixed page is opened with the
                    // URL passed as a string extra.
                    val navigation = ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf())).withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), tabInfo.pageUrl).navigation()
                    if (navigation is LayoutBaseFragment) {
                        if (callback != null) {
                            callback.onFragment(navigation)
                        }
                    }
                }
            }
        }
    }

    override fun onPermissionFlow(activity: Activity?, onSuccess: Runnable?, onFailure: Runnable?) {

    }

    /**
     * Marks the app stopped and cancels any pending notification check before attempting the
     * purchase jump.
     */
    override fun markStopped() {
        this.stopped = true
        openNotificationNotifyMaxHandler.removeCallbacksAndMessages(null)
        jumpToDramaInnerBuyActivity()
    }

    /**
     * Each stage gates the next: no pending scheduleJump, then the secondary flag, then an
     * asynchronous member check, then parseGroupConfig, then a false refresh result, then the
     * elapsed-time test. Non-members stop at the member check.
     */
    private fun jumpToDramaInnerBuyActivity() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        if (jumpScheduled) {
            return
        }
        if (AppSettings.getInstance().isSecondaryFlagSet()) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())

            DataCenter.getInstance().isMemberUser { isMember ->
                if (!isMember) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    return@isMemberUser
                }
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())

                if (UserGroupTestManager.manager.parseGroupConfig()) {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    DataCenter.getInstance().refreshAfterOneSecond {
                        if (it) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            return@refreshAfterOneSecond
                        }
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val lastTime = LocalUsageStore.lastTime
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val lastTimeDateString = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + DateUtil.formatMillis(lastTime)
                        val freeTime = UserGroupTestManager.manager.getPageLimit()
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val freeTimeString = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + freeTime.toString()
                        val now = System.currentTimeMillis()
                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        val nowDateString = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + DateUtil.formatMillis(now)
                        // the page limit is given in minutes
                        val isValidTime = now - lastTime >= freeTime * 60 * 1000
                        if (isValidTime) {
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())


                            // Navigation waits until the goods configs have loaded, then switches
                            // to the main thread.
                            ComponentManager.getInstance().dataCenter.loadMemberGoodsConfigs {
                                ThreadUtils2.runOnMainThreadSafe {
                                    // Skips navigation when a purchase activity is already in the
                                    // stack, which keeps repeated stops from stacking duplicates.
                                    if (!ActivityUtils.isActivityExistsInStack(DramaInnerBuyActivity::class.java)) {
                                        val stackActivityList = ActivityUtils.getActivityList()
                                        // With three activities, index 1 is used; with one, index
                                        // 0; an empty list passes a null context to navigation.
                                        val currentTopActivity = if (stackActivityList.isNotEmpty()) {
                                            val index: Int = if (stackActivityList.size > 1) {
                                                stackActivityList.size - 2
                                            } else {
                                                0
                                            }
                                            stackActivityList[index]
                                        } else {
                                            null
                                        }
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                        ARouter.getInstance()
                                            .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                            .withString(
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                            )
                                            .navigation(currentTopActivity)
                                    }

                                }
                            }
                        }
                    }
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())

                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

    }

    /**
     * The same lazily created main-looper handler is used by onAppResumed and markStopped, so
     * removeCallbacksAndMessages(null) clears posts from either.
     */
    private val openNotificationNotifyMaxHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private fun showNotificationIfBackground(service: DramaMainBusinessService) {
        // Reads stopped when the delayed post fires, not when it was queued.
        if (!service.stopped) {
            DramaNotificationManagement.getInstance().subscribeHide()
        }

    }

    private fun navigateToHome() {
        // Zero enter and exit animations make the switch to the routed page instant.
        ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf())).withTransition(0, 0).navigation()
    }

    private fun clearJumpState(service: DramaMainBusinessService) {
        // Both fields are reset before the retry, so the retry is no longer blocked and a later
        // scheduleJump builds a fresh task.
        service.jumpScheduled = false
        service.jumpTask = null
        jumpToDramaInnerBuyActivity()
    }
}
