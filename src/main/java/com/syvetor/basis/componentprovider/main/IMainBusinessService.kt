package com.syvetor.basis.componentprovider.main

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.LoadError

/** The main business module's provider (DramaMainBusinessService): the app start calls its hooks. */
interface IMainBusinessService : IProvider {

    /** Runs the module's own start-up, once, from the Application. */
    fun initAppModule()

    /** Reads what the launcher was started with. */
    fun parseLaunchIntent(activity: Activity?, intent: Intent?)

    /** The first (launcher) activity is up. */
    fun onFirstActivity(activity: Activity?)

    /** The app came back to the foreground. */
    fun onAppResumed()

    /**
     * The activity is nullable, so implementations must cope with a null one.
     */
    fun onActivityPaused(activity: Activity?)

    /** The app went to the background. */
    fun markStopped()

    /** Leaves the splash for the home page; true when the jump is scheduled. */
    fun scheduleJump(): Boolean

    /** True while a return to the app must not open the hot-start splash. */
    fun isLaunchBlocked(): Boolean

    /** Creates the main page's fragment for the tab config and hands it to the callback. */
    fun routeToFragment(activity: Activity?, tabInfo: LoadError?, callback: FragmentCallback?)

    /**
     * Gets the fragment routeToFragment builds; the parameter is non-null, so a failed creation
     * must not call it with null.
     */
    interface FragmentCallback {
        fun onFragment(fragment: Fragment)
    }
}
