/*
 * A zero-argument function that looks up the second common-user movie ticket TextView on the play
 * page by id each time it is called.
 */
package com.syvetor.drama.play

import android.widget.TextView
import com.syvetor.drama.R
import kotlin.jvm.internal.Lambda

/**
 * 获取播放页面中普通用户的第二个电影票文本
 *
 * @property activity 剧集播放页面
 */
class FlUseMovieTicketCommonUser2Getter(
    private val activity: DramaPlayActivity
) : Lambda<TextView>(0), Function0<TextView> {
    /**
     * @return 返回电影票文案 TextView
     */
    override fun invoke(): TextView {
        return activity.findViewById(R.id.fl_use_movie_ticket_common_user2)
    }
}
