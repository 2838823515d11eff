package com.syvetor.drama.play

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.thridggsdk.drama.ks.GZKsContentPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DramaEntryParams
import unnamed.DramaRecord

/**
 * A Kuaishou drama's play page as the adapter opens it (ThirdGGSdkService, DramaKSLoader) on the Kuaishou stand-in
 * and the example catalogue (docs/dramas.json): the home's tube page is created first, as DramaKSHomeFragment does,
 * and the play page on its settings asks the interact listener the play page hands in. A drama fetched by id frees
 * no episode, so the first one is locked.
 */
@RunWith(RobolectricTestRunner::class)
class KsLockedEpisodeTest {

    @Test
    fun lockedEpisodeWaitsForTheRewardAndPlaysAfterIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The tube page is created before any play page, as the home does; its arguments are
        // passed as they stand.
        ComponentManager.getInstance().getDramaKSService().createContentPage(activity, "7", 2, 1) { }
        var entry: DramaEntryParams? = null
        // The callback must run before this returns; the double bang on entry below relies on it.
        ComponentManager.getInstance().getDramaKSService().loadDramaDetail(activity, 1001L, 1L) { entry = it }
        val played = mutableListOf<Int>()
        var reward: GZKsContentPage.InteractListener.RewardCallback? = null
        val page = ComponentManager.getInstance().getGzThridggSdkService().createContentPage(entry!!, null,
            object : GZKsContentPage.VideoListener {
                override fun onVideoPlayStart(drama: DramaRecord?) {
                    // Records each episode that starts, in order.
                    played += drama!!.info.episodeNumber
                }

                override fun onVideoPlayPaused(drama: DramaRecord?) {}
                override fun onVideoPlayResume(drama: DramaRecord?) {}
                override fun onVideoPlayCompleted(drama: DramaRecord?) {}
                override fun onVideoPlayError(drama: DramaRecord?, what: Int, extra: Int) {}
            },
            object : GZKsContentPage.InteractListener {
                // A missing drama is blocked as well as a locked one.
                override fun isNeedBlock(drama: DramaRecord?) = drama?.info?.locked ?: true

                override fun showAdIfNeeded(activity: Activity?, drama: DramaRecord?,
                                            callback: GZKsContentPage.InteractListener.RewardCallback?) {
                    // The callback is kept, not called, so the page waits for the reward.
                    reward = callback
                }
            })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page.fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The page asked for the ad and played nothing, because episode 1 is locked.
        assertNotNull(reward)
        assertEquals(emptyList<Int>(), played)

        // The reward alone starts episode 1, with no looper idling in between.
        reward!!.onRewardArrived()
        assertEquals(listOf(1), played)
    }
}
