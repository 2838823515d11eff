package com.syvetor.drama.play

import org.greenrobot.eventbus.EventBus
import unnamed.DramaEvent
import unnamed.ViewCallback

/**
 * 视频播放界面回调处理类
 *
 * @property activity 剧集播放页面
 */
class PlayerCallbackAdapter(private val activity: DramaPlayActivity) :
    ViewCallback() {

    /**
     * 处理暂停事件回调
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(DramaEvent(1))
    }

    /**
     * 处理恢复事件回调
     */
    override fun onResume() {
        super.onResume()
        activity.presenter.checkResume(activity)
    }
}
