/*
 * Sets up the launcher screen and links it to the main and main business services from
 * ComponentManager. It stays registered on the default EventBus from onCreate to onDestroy, so it
 * also takes sticky events posted before it existed. The main service is marked ready on each
 * resume and again when the foreground event arrives. When the business service is present, it
 * reads the launch intent and is told of the first activity and of each pause.
 */
package com.syvetor.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ComponentChoice
import unnamed.EmptyHolder2
import unnamed.EventTypeB
import unnamed.ForegroundEvent
import unnamed.Placeholder4
import unnamed.TargetHolder

/** The launcher: hosts the main screen's fragment in [R.id.fra_container]. */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        // Sticky events of the subscribed types can be delivered during this call, before the rest
        // of onCreate runs.
        EventBus.getDefault().register(this)
        val mainBusiness = ComponentManager.getInstance().getMainBusinessService()
        // A null business service skips both the intent parsing and the first-activity call.
        mainBusiness?.parseLaunchIntent(this, intent)
        mainBusiness?.onFirstActivity(this)
    }

    override fun onResume() {
        super.onResume()
        ComponentManager.getInstance().getMainService().markReady()
    }

    override fun onPause() {
        super.onPause()
        ComponentManager.getInstance().getMainBusinessService()?.onActivityPaused(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the activity while it is torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** A result handed to the launcher (MainActivityInvoker); it is taken and nothing is done with it. */
    fun onResult(result: String) {
    }

    /** The splash is over (with or without its ad): what waits for the main page can run. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onForegroundEvent(event: ForegroundEvent) {
        // Removing the sticky event keeps it from being delivered again to a later registration,
        // such as a recreated activity.
        EventBus.getDefault().removeStickyEvent(event)
        ComponentManager.getInstance().getMainService().markReady()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventTypeB(event: EventTypeB) {
        // Taken only to clear the sticky event; nothing else is done with it.
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onComponentChoice(event: ComponentChoice) {
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEmptyHolder2(event: EmptyHolder2) {
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Non-sticky subscriptions with empty bodies: these events are received and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTargetHolder(event: TargetHolder) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaceholder4(event: Placeholder4) {
    }
}
