/*
 * Handles the play page's player, episode and dialog events by changing the page's views and state
 * or by passing work to DataCenter, UserUtil and the page presenter. The shared state is the
 * page's onVideoStatus: onVideoStatusChanged sets it to 0 and shows the lock image, onVideoPlay
 * and onEpisodeIndexChanged set it to 1 and hide the image, and onPlayFinished branches on it.
 * Red-packet scanning is paused by onRefresh and checkUseMovieTicket and resumed by onPlayStart
 * and onDismissed. Most of the work runs in callbacks, so its results arrive after the calling
 * method has returned.
 */
package com.syvetor.drama.play

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker
import unnamed.DramaEvent
import unnamed.DramaEpisodeInfo as DramaItem
import unnamed.StringDecoder
import unnamed.ValueLoader

/**
 * 剧集播放回调处理
 *
 * @property activity 剧集播放页面
 */
class DramaPlayCallBack(private val activity: DramaPlayActivity) :
    DramaPlayActivity.DramaPlayListener {

    /**
     * 播放结束事件回调
     */
    override fun onPlayFinished() {
        // Only 0 and 1 are handled, and any other status does nothing. Example: after
        // onVideoStatusChanged the status is 0, so finishing playback posts DramaEvent(1), the
        // same event the end dialog's close action posts.
        when (activity.onVideoStatus) {
            0x0 -> {
                EventBus.getDefault().post(DramaEvent(1))
            }
            // Status 1, set by onVideoPlay or onEpisodeIndexChanged, posts DramaEvent(0) and then
            // asks the presenter to run showAOnPause.
            0x1 -> {
                EventBus.getDefault().post(DramaEvent(0))
                activity.presenter.showAOnPause(activity)
            }
        }
    }

    /**
     * 播放开始事件回调
     */
    override fun onPlayStart() {
        activity.resumeScanRedPacked()
    }

    /**
     * 剧集观看完成回调
     *
     * @param episodeIndex 剧集索引值
     */
    override fun viewDrama1CallFinish(episodeIndex: Int) {
        // Three nested asynchronous steps. The outer request's two results are ignored and only
        // start the chain. The red-packet check then supplies the show flag and the version number
        // that chooses the award path.
        DataCenter.getInstance().requestLotteryAndLevelWithdrawVersion { _, _ ->
            UserUtil.needShowNewUserRedPocket { needShowRedPacked, lotteryAndLevelWithdrawAbVersion ->
                if (needShowRedPacked) {
                    // If the page holds no drama, no award is requested and the red-pocket flag
                    // stays as it was.
                    activity.dramaItem?.let { item ->
                        if (lotteryAndLevelWithdrawAbVersion == 4) {
                            // Version 4 waits for the loaded value and passes it to receiveAward.
                            // In both paths the flag is cleared before the award call is made.
                            ValueLoader.getInstance().observe { valueObservable ->
                                UserUtil.setRedPocketFlag(false)
                                activity.presenter.receiveAward(item, episodeIndex, valueObservable)
                            }
                        } else {
                            UserUtil.setRedPocketFlag(false)
                            activity.presenter.receiveAward(item, episodeIndex)
                        }
                    }
                }
            }
        }
    }

    /**
     * 视频播放事件回调
     *
     * @param index 剧集索引值
     */
    override fun onVideoPlay(index: Int) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // Same view and status change as onEpisodeIndexChanged.
        activity.ivDramaPlayLockEpisode.visibility = View.INVISIBLE
        activity.onVideoStatus = 1
        // The modes are checked in order, so the big-cashback branch wins when both report true.
        // In either mode, exposure is tracked only when the cached config has user statistics with
        // a totalViewEpisode of 0. A null config or null statistics skips tracking.
        if (OperateModeUtil.getInstance().isBigCashbackTryOutMode()) {
            val config = DataCenter.getInstance().loadCachedConfig()
            val isVisible = config != null && config.userStatistics != null && config.userStatistics?.totalViewEpisode == 0
            if (isVisible) {
                AnalyticsTracker.trackDramaExposure(activity.dramaItem)
            }
        } else if (OperateModeUtil.getInstance().isLotteryAndLevelWithdrawMode()) {
            // This mode adds a test-group check that answers in a callback. Outside the group
            // nothing is tracked.
            UserUtil.isWithdrawGuideTestGroup { isWithdrawGuideTestGroup ->
                if (isWithdrawGuideTestGroup) {
                    val config = DataCenter.getInstance().loadCachedConfig()
                    val isVisible = config != null && config.userStatistics != null && config.userStatistics?.totalViewEpisode == 0
                    if (isVisible) {
                        AnalyticsTracker.trackDramaExposure(activity.dramaItem)
                    }
                }
            }
        }
    }

    /**
     * 影视剧播放结束事件回调
     *
     * @param item 影视剧信息
     */
    override fun onDramaOver(item: DramaItem) {
        // DramaOverCallback receives the item and the page and handles what follows the
        // end-of-drama check.
        DataCenter.getInstance().checkDramaOver(DramaOverCallback(item, activity))
    }

    /**
     * 按需展示广告回调
     *
     * @param episode 剧集信息
     */
    override fun showAdIfNeeded(episode: DramaItem.Episode) {
        // Uses the same refresh check as checkUseMovieTicket. When a refresh is needed, the
        // episode goes straight to dramaRewardArrived. Otherwise the ticket is used through the
        // presenter while a loading view shows.
        DataCenter.getInstance().checkNeedRefresh { needRefresh ->
            if (needRefresh) {
                activity.dramaRewardArrived(episode, null)
            } else {
                activity.showLoading("")
                activity.presenter.useMovieTicket(episode, null)
            }
        }
    }

    /**
     * 检查是否使用观影券
     *
     * @param episode 选中的剧集信息
     */
    override fun checkUseMovieTicket(episode: DramaItem.Episode) {
        DataCenter.getInstance().checkNeedRefresh { needRefresh ->
            if (needRefresh) {
                activity.dramaRewardArrived(episode, null)
            } else {
                // Scanning is paused here and resumed later by onPlayStart or onDismissed.
                activity.pauseScanRedPacked()
                activity.checkUseMovieTicket(episode)
            }
        }
    }

    /**
     * 移除弹窗事件回调
     */
    override fun onDismissed() {
        activity.resumeScanRedPacked()
    }

    /**
     * 剧集索引变化事件回调
     *
     * @param index 剧集索引值
     */
    override fun onEpisodeIndexChanged(index: Int) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        activity.ivDramaPlayLockEpisode.visibility = View.INVISIBLE
        activity.onVideoStatus = 1
    }

    /**
     * 刷新事件回调
     */
    override fun onRefresh() {
        activity.pauseScanRedPacked()
    }

    /**
     * 更新影视剧信息事件回调
     *
     * @param item 影视剧信息
     */
    override fun onDramaUpdated(item: DramaItem) {
        // AppStatusListener and viewDrama1CallFinish read this field later, so they see the item
        // stored here.
        activity.dramaItem = item
    }

    /**
     * 点击关闭按钮事件回调
     */
    override fun closeOnClick() {
        activity.onBackPressed()
    }

    /**
     * 视频状态变化事件回调, 显示付费锁并将状态置为 0
     *
     * @param status 剧集索引值
     */
    override fun onVideoStatusChanged(status: Int) {
        // The status argument is never read. Every call shows the lock and sets the status to 0.
        activity.ivDramaPlayLockEpisode.visibility = View.VISIBLE
        activity.onVideoStatus = 0
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    companion object {

        /**
         * 发送弹窗关闭事件
         */
        private fun postDramaOverCloseEvent() {
            EventBus.getDefault().post(DramaEvent(1))
        }

        /**
         * 展示影视剧结束弹窗
         *
         * @param activity 剧集播放界面
         */
        fun showDramaOverDialog(activity: DramaPlayActivity) {
            // Public entry point that keeps the dialog setup private.
            openDramaOverDialog(activity)
        }

        /**
         * 打开影视剧结束弹窗
         *
         * @param activity 剧集播放界面
         */
        private fun openDramaOverDialog(activity: DramaPlayActivity) {
            EventBus.getDefault().post(DramaEvent(0))
            // Both actions are set before show(), so they are in place whenever the dialog runs
            // them. Closing posts DramaEvent(1), and opening navigates away from the page.
            activity.dramaOverDramaDialog.closeRunnable = Runnable {
                postDramaOverCloseEvent()
            }
            activity.dramaOverDramaDialog.openRunnable = Runnable {
                navigateAfterDramaOver(activity)
            }
            activity.dramaOverDramaDialog.show()
        }

        /**
         * 影视剧结束后跳转操作
         *
         * @param activity 剧集播放界面
         */
        private fun navigateAfterDramaOver(activity: DramaPlayActivity) {
            ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf())).withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())).navigation()
            // Finishing after the route call takes the play page off the back stack.
            activity.finish()
        }
    }

}
