/*
 * Declares, as abstract members, the hooks a main business provider has to supply on top of
 * IMainBusinessService: flag checks, nullable results, fragment creation, JSON config handlers,
 * status-bar set-up and activity callbacks. A concrete subclass must implement every one of them
 * and the interface's own members, except onAppResumed, which gets an empty body here. The class
 * holds no state and no hook calls another, so the order of calls is left to whoever uses it.
 */
package com.syvetor.basis.componentprovider.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.talratra.guang.debugtools.model.DebugModel
import org.json.JSONObject
import unnamed.Action
import unnamed.JsonCallback
import unnamed.LoadError
import unnamed.PermissionListener
import unnamed.ResultCallback7
import unnamed.UiConfig

/** The base of the main business provider: the hooks the main module offers beside the start's. */
abstract class SensorMainBusinessService : IMainBusinessService {

    /**
     * Nullable, so an implementation may report no Action at all and callers have to handle null.
     */
    abstract fun currentJumpTask(): Action?

    abstract fun checkVendorRestriction(): Boolean?

    abstract fun isFeatureEnabled(): Boolean

    abstract fun isExcludedChannel(): Boolean

    abstract fun getChannelLabel(): String

    abstract fun onPrivacyChanged(agreed: Boolean)

    abstract fun getDebugModel(): DebugModel?

    abstract fun requestPermissions(callback: PermissionListener?)

    abstract fun requestCheck(): ResultCallback7<Boolean>?

    abstract fun onPrepareDestroy()

    abstract fun getCachedFlag(): Boolean?

    abstract fun isEnabledForPrivacy(): Boolean

    abstract fun isAdBlocked(value: String?): Boolean

    abstract fun isCacheDisabled(): Boolean

    abstract fun getJsonCallback(): JsonCallback?

    abstract fun isAllowed(): Boolean

    abstract fun isSplashEnabled(): Boolean

    abstract fun resetTracker()

    abstract fun setupTransparentStatusBar(activity: Activity)

    abstract fun setupImmersiveStatusBar(activity: Activity)

    /**
     * Takes the same tab config type as routeToFragment but returns the fragment directly,
     * possibly null, instead of handing it to a callback.
     */
    abstract fun createFragment(tabInfo: LoadError?): LayoutBaseFragment?

    abstract fun onConfigLoaded(json: JSONObject?)

    /**
     * Not tied to IMainService.runWhenReady, since this class does not implement that interface;
     * this version also takes the Activity the task belongs to.
     */
    abstract fun runWhenReady(context: Activity, task: Runnable)

    abstract fun applyTestConfig(json: JSONObject?)

    abstract fun applySourceConfig(json: JSONObject?)

    abstract fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?)

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun onRequestResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun onActivityDestroyed(activity: Activity?)

    abstract fun onUiConfig(config: UiConfig?)

    abstract fun onPermissionFlow(activity: Activity?, onSuccess: Runnable?, onFailure: Runnable?)

    /**
     * Empty default, so a subclass with nothing to do on returning to the foreground need not
     * override it; it is the only member here with a body.
     */
    override fun onAppResumed() {
    }
}
