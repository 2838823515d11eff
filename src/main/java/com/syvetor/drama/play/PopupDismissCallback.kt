/*
 * When the popup closes, whatever the Boolean passed in, it reports a popup click, posts
 * DramaEvent(1), and then asks the presenter to update the episode award for this episode and
 * profile.
 */
package com.syvetor.drama.play

import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.StringDecoder
import unnamed.UserProfile
import org.greenrobot.eventbus.EventBus

/**
 * popup弹窗的回调
 *
 * @param activity Activity 当前的activity
 * @param episode Episode 剧集详情实体
 * @param bean UserProfile 电影券余额实体
 */
class PopupDismissCallback constructor(
    private val activity: DramaPlayActivity,
    private val episode: DramaEpisodeInfo.Episode?,
    private val bean: UserProfile
) : (Boolean) -> Unit {
    /**
     * p1 is never read, so true and false take the same path.
     */
    override fun invoke(p1: Boolean) {
        DramaTrackReporter.trackPopupClick(
            activity.dramaItem,
            activity.moduleName,
            activity.moduleOrder,
            activity.searchKeywords,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // The event is posted before the award update is requested.
        EventBus.getDefault().post(DramaEvent(1))

        (activity.presenter as DramaPlayPresenter).updateEpisodeAward(
            episode,
            bean
        )
    }
}
