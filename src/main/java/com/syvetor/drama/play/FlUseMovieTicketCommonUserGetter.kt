/*
 * A zero-argument function that looks up the common-user movie ticket container on the play page
 * by id each time it is called.
 */
package com.syvetor.drama.play

import android.view.ViewGroup
import com.syvetor.drama.R
import kotlin.jvm.internal.Lambda

/**
 * 获取播放页面中普通用户的电影票布局容器
 *
 * @property activity 剧集播放页面
 */
class FlUseMovieTicketCommonUserGetter(
    private val activity: DramaPlayActivity
) : Lambda<ViewGroup>(0), Function0<ViewGroup> {
    /**
     * @return 返回包含电影票文案布局的容器
     */
    override fun invoke(): ViewGroup {
        return activity.findViewById(R.id.fl_use_movie_ticket_common_user)
    }
}
