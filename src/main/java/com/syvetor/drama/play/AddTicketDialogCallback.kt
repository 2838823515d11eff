/*
 * Shows the dialog after a ticket is added, but only once three nested lookups have answered: user
 * statistics, the new-user red pocket check, and whether the current balance can be withdrawn.
 * Their results choose one of three outcomes: a sign-in guide (which also marks the profile as
 * signed in), a withdraw entry, or neither. A shared BooleanRef carries the sign-in choice into
 * both touch callbacks attached to the dialog. Before showing, it posts DramaEvent(0) and reports
 * the popup; afterwards it may attach the balance view, tracks the popup, and asks the presenter
 * to check the unlock-success ad.
 */
package com.syvetor.drama.play

import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.UserGroupTestManager
import com.syvetor.drama.util.UserUtil
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker
import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.DramaTrackReporter
import unnamed.StringDecoder
import unnamed.TouchEventDialog
import unnamed.UserProfile

/**
 * 加电影券弹窗回调
 *
 * @param bean 电影券余额实体
 * @param episode 剧集信息
 */
class AddTicketDialogCallback(
    private val bean: UserProfile,
    private val marker: String?,
    private val activity: DramaPlayActivity,
    private val episode: DramaEpisodeInfo.Episode?,
    private val runnable: (IntArray?, IntArray?) -> Unit
) : (TouchEventDialog) -> Unit {
    override fun invoke(dialog: TouchEventDialog) {
        // Each step runs inside the callback of the previous lookup, so no dialog work happens
        // until all three have returned; `it` below is the statistics result.
        DataCenter.instance.loadUserStatistics {
            //是否展示新的用户弹窗
            UserUtil.needShowNewUserRedPocket { _, needShowWithDraw ->
                DataCenter.instance.currentBalanceCouldWithDraw { balance ->
                    //满足签到条件
                    val needShowSignInGuide = Ref.BooleanRef()
                    // The sign-in guide needs all three conditions: at most one ticket added so
                    // far, a withdrawable balance, and the red pocket check returning 3. For
                    // example, totalAddTicketTimes of 2 skips it.
                    if (it.totalAddTicketTimes <= 1 && balance && needShowWithDraw == 3) {
                        // The choice is kept in a Ref holder, and that same holder object is
                        // passed to both touch callbacks.
                        needShowSignInGuide.element = true
                        //表示已经签到
                        bean.signedIn = true
                    }
                    //是否可以展示提现页面
                    var canShowWithDrawPage: Boolean = false
                    // The withdraw page needs three nested checks to pass: the marker is known to
                    // DataCenter, userVersion is exactly 5, and the nickname matches a decoded
                    // string.
                    if (DataCenter.instance.containsMarker(marker)) {
                        if (DataCenter.instance.userVersion == 5) {
                            if (bean.userNickname == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                                canShowWithDrawPage = true
                            }
                        }
                    }

                    // The profile becomes the dialog's touch listener, and both callbacks get the
                    // same group flag, sign-in holder, episode and runnable.
                    dialog.touchListener = bean
                    val inGroupCode = UserGroupTestManager.manager.isInGroupCode()
                    dialog.touchMoveCallback = MovieTicketSuccessRunnable(
                            activity,
                            inGroupCode,
                            needShowSignInGuide,
                            episode,
                            bean,
                            runnable
                        )
                    dialog.touchUpCallback = MovieTicketSuccessWithdrawGuide(
                            needShowSignInGuide,
                            activity,
                            inGroupCode,
                            episode,
                            bean,
                            runnable
                        )

                    EventBus.getDefault().post(DramaEvent(0))
                    // The popup is reported with one of two decoded labels, chosen by inGroupCode.
                    DramaTrackReporter.trackPopup(
                        activity.dramaItem,
                        activity.moduleName,
                        activity.moduleOrder,
                        activity.searchKeywords,
                        if (inGroupCode) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    // All callbacks are assigned before show, so the first touch already has
                    // handlers.
                    dialog.show()
                    //签到
                    if (needShowSignInGuide.element) {
                        // The sign-in guide takes priority: the withdraw branch is only reached
                        // when needShowSignInGuide is false.
                        activity.dramaBalanceView.attach(activity.flAni, null, null,bean)
                        AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
                    } else if (canShowWithDrawPage) {
                        //展示提现入口
                        //满足提现进入条件
                        if (bean.userNickname == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                            activity.dramaBalanceView.attach(activity.flAni, null, null,bean)
                        }
                        AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
                    } else {
                        AnalyticsTracker.trackPopupShow(StringDecoder.decode(byteArrayOf(), byteArrayOf()), activity.dramaItem)
                    }
                    (activity.presenter as DramaPlayPresenter).checkShowUnLockSuccessAd()
                }
            }
        }
    }
}
