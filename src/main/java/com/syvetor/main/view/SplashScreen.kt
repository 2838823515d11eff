package com.syvetor.main.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.componentprovider.ComponentManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTypeA

/**
 * The hot-start splash: AppLifecycleMonitor opens it through ARouter when the app comes back after a long stay in
 * the background. It waits for the user flag (EventTypeA), then hands over to the main business module's jump home.
 */
@Route(path = "/main/SplashScreen")
class SplashScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so a sticky EventTypeA posted before the splash opened is
        // delivered at once.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventTypeA(event: EventTypeA) {
        // Cleared so the next hot-start splash waits for a new flag instead of leaving at once.
        EventBus.getDefault().removeStickyEvent(event)
        ComponentManager.getInstance().getMainBusinessService()?.scheduleJump()
        // The jump is scheduled before finishing; the splash sets no content of its own.
        finish()
    }
}
