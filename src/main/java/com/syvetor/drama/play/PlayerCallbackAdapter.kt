/*
 * Ad state listener for the play page. After the base handling, a closed ad posts DramaEvent(1) on
 * EventBus, and a shown ad has the presenter run preloadAOnPause.
 */
package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.AdInfo2
import unnamed.AdStateListener

/**
 * 视频播放界面回调处理类
 *
 * @property activity 剧集播放页面
 */
class PlayerCallbackAdapter(private val activity: DramaPlayActivity) :
    AdStateListener() {

    /**
     * 处理暂停事件回调
     */
    override fun onAdClosed(info: AdInfo2?) {
        // The base handling runs before the event is posted.
        super.onAdClosed(info)
        EventBus.getDefault().post(DramaEvent(1))
    }

    /**
     * 处理恢复事件回调
     */
    override fun onAdShown() {
        super.onAdShown()
        activity.presenter.preloadAOnPause(activity)
    }
}
