/*
 * Opens another screen through ARouter and waits on the default EventBus for an EmptyHolder event.
 * run registers this object before it navigates. The subscriber closes the unlock dialog,
 * unregisters, then asks DataCenter whether a refresh is needed, and grants or fails the episode's
 * reward from that answer.
 */
package com.syvetor.drama.play

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.datacenter.DataCenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.EmptyHolder
import unnamed.StringDecoder

class DramaPlayCanNotUserMovieTicketRunnable2(
   private val playActivity: DramaPlayActivity,
   private val unLockEpisode: DramaEpisodeInfo.Episode,
) : Runnable {
    @Subscribe
    fun eventInnerBuyDone(event: EmptyHolder) {
        playActivity.unlockDramaDialog.dismissNoAnimation()
        // Unregistering at once makes later EmptyHolder events skip this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        DataCenter.instance.checkNeedRefresh {
            if (it) {
                playActivity.dramaRewardArrived(unLockEpisode, null)
            } else {
                EventBus.getDefault().post(DramaEvent(1))
                playActivity.dramaRewardArrivedFail(unLockEpisode)
            }
            // Scanning resumes in both branches.
            playActivity.resumeScanRedPacked()
        }
    }

    override fun run() {
        // EventBus rejects registering the same subscriber twice, so this check lets run be called
        // again while it is still subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ARouter.getInstance().build(
            StringDecoder.decode(
                byteArrayOf(), byteArrayOf()
            )
        )
            .withString(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(
                    byteArrayOf(), byteArrayOf()
                )
            )
            .navigation(playActivity)
    }
}
