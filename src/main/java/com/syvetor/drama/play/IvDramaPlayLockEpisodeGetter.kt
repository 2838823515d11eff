/*
 * A zero-argument function that looks up the play page's episode lock view by id each time it is
 * invoked.
 */
package com.syvetor.drama.play

import android.view.View
import com.syvetor.drama.R
import kotlin.jvm.internal.Lambda

/**
 * 获取播放页面中的剧集锁视图
 *
 * @property activity 剧集播放页面
 */
class IvDramaPlayLockEpisodeGetter(
    private val activity: DramaPlayActivity
) : Lambda<View>(0), Function0<View> {
    /**
     * @return 返回付费锁 View
     */
    override fun invoke(): View {
        return activity.findViewById(R.id.iv_drama_play_lock_episode)
    }
}
