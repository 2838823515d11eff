package com.syvetor.main

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import unnamed.AppConfig
import unnamed.AppContextHolder
import unnamed.AppStarter
import unnamed.FeatureFlags

/** The app's Application: runs the app's own start-up. */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        // Night mode is the app's debug mode (it reads debug overrides back from MediaPropertyStore): a debuggable
        // build only.
        FeatureFlags.setNightMode(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        // Runs before ARouter.init, so the tables are in place when the router starts.
        registerRouteTables()
        ARouter.init(this)
        // Each step runs on its own, so a step that stops doesn't keep the next from running.
        startUp { ComponentManager.getInstance().getMainBusinessService()?.initAppModule() }
        // Only callbacks registered during onAppCreate are wrapped; those of the other steps are
        // registered as given.
        startingUp = true
        startUp { AppStarter.getInstance().onAppCreate() }
        // Reset even when the step stopped, since startUp catches its failure.
        startingUp = false
        startUp { AppStarter.getInstance().init(AppConfig()) }
    }

    private var startingUp = false

    /** The activity callbacks that the start-up registers (AppLifecycleMonitor's) run as start-up steps too. */
    override fun registerActivityLifecycleCallbacks(callback: ActivityLifecycleCallbacks) {
        // A failure in a wrapped callback is logged instead of ending the lifecycle call.
        super.registerActivityLifecycleCallbacks(if (startingUp) StartUpCallbacks(callback) else callback)
    }

    /**
     * Runs a step of the start-up. A step can stop where the code reads one of its hidden strings (they decode to "",
     * so a system service, a number or a preference read under "" fails, also in a class's static set-up); the app
     * then goes on without the rest of that step, and the log says where it stopped.
     */
    private fun startUp(step: () -> Unit) {
        try {
            step()
        } catch (e: Exception) {
            Log.w(TAG, "start-up step stopped", e)
        } catch (e: LinkageError) {
            Log.w(TAG, "start-up step stopped", e)
        }
    }

    /**
     * Wraps every call for the activity's whole life, not only during start-up.
     */
    private inner class StartUpCallbacks(private val callbacks: ActivityLifecycleCallbacks) : ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, state: Bundle?) = startUp { callbacks.onActivityCreated(activity, state) }

        override fun onActivityStarted(activity: Activity) = startUp { callbacks.onActivityStarted(activity) }

        override fun onActivityResumed(activity: Activity) = startUp { callbacks.onActivityResumed(activity) }

        override fun onActivityPaused(activity: Activity) = startUp { callbacks.onActivityPaused(activity) }

        override fun onActivityStopped(activity: Activity) = startUp { callbacks.onActivityStopped(activity) }

        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) =
            startUp { callbacks.onActivitySaveInstanceState(activity, state) }

        override fun onActivityDestroyed(activity: Activity) = startUp { callbacks.onActivityDestroyed(activity) }
    }

    /**
     * Stands in for ARouter's build plugin (arouter-register), which writes these calls into LogisticsCenter's
     * loadRouterMap: registers the route tables that arouter-compiler generated at build time (those the build has
     * made so far: the app module's appear as its routes compile), as ARouter can't scan a dex for them here.
     */
    private fun registerRouteTables() {
        // Reached by reflection with access forced on; getDeclaredMethod throws if the method is
        // not there, and this call is outside startUp.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in ROUTE_TABLES) {
            // For example, "Root$$app" gives ARouter$$Root$$app; the escaped dollar keeps Kotlin
            // from reading a string template.
            val name = "com.alibaba.android.arouter.routes.ARouter\$\$$table"
            // A table that wasn't generated is skipped; Class.forName also runs the table's static
            // set-up.
            if (runCatching { Class.forName(name) }.isSuccess) register.invoke(null, name)
        }
    }

    private companion object {
        const val TAG = "MainApplication"
        /**
         * Only root and provider tables are listed, so no interceptor table is registered here.
         */
        val ROUTE_TABLES = listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app")
    }
}
