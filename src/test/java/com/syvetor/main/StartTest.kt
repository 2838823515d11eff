package com.syvetor.main

import android.os.Looper
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.R
import com.syvetor.drama.router.DramaMainBusinessService
import com.syvetor.main.view.SplashScreen
import com.talratra.guang.base.beans.UserInfo
import com.talratra.guang.pack.activity.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ActionListener
import unnamed.ActivityStackManager
import unnamed.AppConfig2
import unnamed.AppConfig2Impl
import unnamed.AppSettings
import unnamed.ServiceLocator
import unnamed.WeChatService
import unnamed.WxLoginResult

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** One app start (the start-up's singletons keep their first Application, as in one process). */
    @Test
    fun launcherStartsThroughTheApplicationThatRanTheStartUp() {
        // Robolectric created the manifest's Application before the test, so its start-up has
        // already run.
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        // The Application registered the generated route tables and ran AppStarter: the app's open is counted in MMKV.
        val postcard = ARouter.getInstance().build("/main/SplashScreen")
        // completion fills the postcard's destination from the route tables the Application
        // registered.
        LogisticsCenter.completion(postcard)
        assertEquals(SplashScreen::class.java, postcard.destination)
        // The counter rises once per start: 1 here, 2 after MainActivity starts below.
        assertEquals(1, AppSettings.getCounter())
        // The main business module's provider is found by its route.
        assertTrue(ComponentManager.getInstance().getMainBusinessService() is DramaMainBusinessService)

        // The launcher shows its container; AppLifecycleMonitor follows it and starts the app (a second open), and
        // what waits for the main page runs once the launcher is up.
        var ran = false
        // Registered before the activity exists, so the assert on ran shows the callback is kept
        // and run later.
        ComponentManager.getInstance().mainProvider().runWhenReady { ran = true }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Posted start-up work runs here, before the asserts that depend on it.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById(R.id.fra_container))
        assertSame(activity, ActivityStackManager.getInstance().currentActivity)
        assertEquals(2, AppSettings.getCounter())
        assertTrue(ran)

        // The start-up started the scene-ad SDK (initWithConfig), which registered its services: the config over its
        // launch params, and the WeChat service that WeChat's answer reaches through WXEntryActivity.
        assertTrue(ServiceLocator.getService(AppConfig2::class.java) is AppConfig2Impl)
        val answers = mutableListOf<BaseResp>()
        ServiceLocator.getService(WeChatService::class.java).registerCallback(object : ActionListener {
            override fun onResp(resp: BaseResp) {
                answers.add(resp)
            }

            override fun onResult(result: WxLoginResult) {}

            override fun onUserInfo(userInfo: UserInfo) {}
        })
        // Set before onResp. The test relies on the value 2 sending the answer on to the
        // WeChatService callbacks.
        WXEntryActivity.tempFrom = 2
        val resp = SendAuth.Resp()
        // The activity is built directly, not launched. onResp is called as WeChat's SDK would
        // call it.
        WXEntryActivity().onResp(resp)
        // single() fails on zero or several answers, so the answer must arrive exactly once, as
        // the same object.
        assertSame(resp, answers.single())
    }
}
