/*
 * A zero-argument function that looks up the play page's animation FrameLayout by id on every
 * call, with no caching.
 */
package com.syvetor.drama.play

import android.widget.FrameLayout
import com.syvetor.drama.R
import kotlin.jvm.internal.Lambda

/**
 * 获取播放页面中的动画容器
 *
 * @property activity 剧集播放页面
 */
class FlAniGetter(
    private val activity: DramaPlayActivity
) : Lambda<FrameLayout>(0), Function0<FrameLayout> {
    /**
     * @return 返回包含动画的容器
     */
    override fun invoke(): FrameLayout {
        return activity.findViewById(R.id.fl_drama_play_ani)
    }
}
