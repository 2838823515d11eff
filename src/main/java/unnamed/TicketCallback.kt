/*
 * Callback contract for ticket and reward flows: implementers receive award and red-packet
 * results, ticket purchase success or failure, and whether a movie ticket can be used for an
 * episode, plus a pause-ad request and the host Activity.
 */
package unnamed

import android.app.Activity

interface TicketCallback {

    fun receiveAward1Success(i: Int, awardBean: AwardBean)

    /** 领取成功后红包浮窗显示 */
    fun applyProgressRedpackBean(activityData: ActivityData)

    /** 雷达红包领取成功后 */
    fun applyRadarRedpackBean(activityInfo2: ActivityInfo2)


    /** 购买成功后剧集数据更新 */
    fun addMovieTicketSuccess(
        userProfile: UserProfile,
        buyEpisodeCount: Int,
        knowItem: DramaEpisodeInfo.Episode
    )

    /**
     * Purchase-success variant that carries no episode.
     */
    fun addMovieTicketByOverSuccess(userProfile: UserProfile, buyEpisodeCount: Int)

    fun addMovieTicketError(
        errorMsg: String, errorCode: Int, knowItem: DramaEpisodeInfo.Episode
    )

    /** 可以使用电影票 */
    fun canUserMovieTicket(
        mEpisode: DramaEpisodeInfo.Episode,
        userProfile: UserProfile?
    )

    /** 不可以使用电影票 */
    fun canNotUserMovieTicket(
        knowItem: DramaEpisodeInfo.Episode
    )

    fun showAOnPause(adPositionDramaPauseVideoSplashScreen: String)

    fun getActivity(): Activity

}
