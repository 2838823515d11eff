/*
 * Takes the result of a member check and chooses how the episode gets unlocked. It first loads
 * user statistics, then asks whether the user is in the withdraw-guide test group, and branches
 * only inside those callbacks. Members get a tracking event and the unlock dialog. Others follow
 * the operate mode and user version into an ad unlock, an unlock-group query, a reward ad that
 * then requests a movie ticket, or the plain unlock dialog. The activity supplies the drama item,
 * presenter, loading indicators and dialogs throughout.
 */
package com.syvetor.drama.play

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import com.syvetor.drama.util.UserUtil
import unnamed.AnalyticsTracker
import unnamed.DramaEpisodeInfo
import unnamed.DramaTrackReporter
import unnamed.StringDecoder

/**
 * 会员检查结果处理
 */
internal class MemberCheckCallback(private val activity: DramaPlayActivity, private val unLockEpisode: DramaEpisodeInfo.Episode) : Function1<Boolean, Unit> {

    override fun invoke(isMemberUser: Boolean) {
        DataCenter.getInstance().loadUserStatistics { userStatisticalData ->
            UserUtil.isWithdrawGuideTestGroup { hasTest ->
                if (hasTest && userStatisticalData.totalAddTicketTimes == 0) {
                    // The popup is tracked only for test-group users who have never added a ticket
                    // (totalAddTicketTimes == 0), and this tracking does not stop the branches
                    // below from running.
                    AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
                }
                if (isMemberUser) {
                    val dialogShowTrack50Data = DramaTrackReporter.Track50Data()
                    val config = DataCenter.getInstance().loadCachedConfig()
                    // des comes from the cached config, not from the freshly loaded statistics,
                    // and stays null when the config or its userStatistics is missing.
                    var des: Int? = null
                    if (config != null && config.userStatistics != null) {
                        des = config.userStatistics.totalAddTicketTimes
                    }
                    dialogShowTrack50Data.dramaItem = activity.dramaItem
                    dialogShowTrack50Data.moduleName = activity.moduleName

                    dialogShowTrack50Data.moduleOrder = activity.moduleOrder
                    dialogShowTrack50Data.searchKeywords = activity.searchKeywords
                    dialogShowTrack50Data.popName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    // Missing data counts as 1, so des null gives 2 and des 4 gives 5.
                    dialogShowTrack50Data.elapsedSeconds = (des ?: 1) + 1
                    // The track data is kept on the activity as the data of the last unlock dialog
                    // shown, then sent.
                    activity.lastUnlockDramaDialogShowTrack50Data = dialogShowTrack50Data
                    DramaTrackReporter.sendTrack50Data(dialogShowTrack50Data)
                    activity.unlockDramaDialog.show(activity.dramaItem, unLockEpisode, 3)
                } else {
                    //检查是否配置了看广告解锁
                    OperateModeUtil.getInstance().getOperateMode { operateMode ->
                        if (operateMode == 5) {
                            // The loading animation starts before the ad request, and
                            // CanNotUserMovieTicketCallback receives the result.
                            activity.showLoadingWithAni()
                            activity.presenter.loadUnlockAd(
                                CanNotUserMovieTicketCallback(
                                    activity,
                                    unLockEpisode
                                )
                            )
                        } else if (operateMode == 4) {
                            // In mode 4, user version 5 queries the unlock group, version 6 plays
                            // a reward ad, and any other version falls back to the unlock dialog.
                            val userVersion = DataCenter.getInstance().userVersion
                            if (userVersion == 5) {
                                activity.presenter.queryUnlockGroup(activity, CanNotUserMovieTicketDialogCallback(activity, unLockEpisode, activity))
                            } else if (userVersion == 6) {
                                // onAdClosed and onAdError hide this loading indicator, while
                                // onAdLoaded shows another one while the ticket is added.
                                activity.showLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                activity.presenter.showUnLockShowKPA6(activity, object : CPOnSPage.AdLoaderListener() {
                                    override fun onAdClosed() {
                                        super.onAdClosed()
                                        activity.hideLoading()
                                    }

                                    override fun onAdLoaded() {
                                        super.onAdLoaded()
                                        // Without a drama item or a loader, no ticket is
                                        // requested.
                                        val dramaItem = activity.dramaItem ?: return
                                        val loader = loader ?: return
                                        val ecpm: Double = loader.adInfo.ecpm
                                        val adSourceType: AInfoAdSourceType? = loader.adInfo.adSourceType
                                        // The source falls back to 1 when the ad reports no source
                                        // type.
                                        val source: Int = if (adSourceType == null) 1 else adSourceType.type
                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                        val log =
                                            StringDecoder.decode(byteArrayOf(),
                                                byteArrayOf()
                                            ) + ecpm + StringDecoder.decode(byteArrayOf(),
                                                byteArrayOf()
                                            ) + source + ""
                                        activity.showLoading(StringDecoder.decode(byteArrayOf(),
                                            byteArrayOf()
                                        ))
                                        // The ecpm is passed as text, so 12.5 becomes "12.5".
                                        activity.presenter.addMovieTicket5(dramaItem, dramaItem.dramaId, unLockEpisode.episodeIndex, ecpm.toString(), source)
                                    }

                                    override fun onAdError(message: String?) {
                                        super.onAdError(message)
                                        activity.hideLoading()
                                        val dramaItem = activity.dramaItem ?: return
                                        // A failed ad still requests a ticket, with an empty ecpm
                                        // and the ERROR source type.
                                        activity.presenter.addMovieTicket5(dramaItem, dramaItem.dramaId, unLockEpisode.episodeIndex,"",AInfoAdSourceType.ERROR.type)
                                    }
                                })
                            } else {
                                activity.unlockDramaDialogShow(unLockEpisode)
                            }
                        } else {
                            // Operate modes other than 4 and 5 show the unlock dialog directly.
                            activity.unlockDramaDialogShow(unLockEpisode)
                        }
                    }
                }
            }
        }
    }
}
