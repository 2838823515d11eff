/*
 * Handles a successful movie-ticket grant for a given source string. It either animates the
 * balance, records the episode award, plays an unlock ad, or shows a level-up dialog. invoke
 * builds a lambda that takes the screen locations of the ticket and red-pocket icons. It then runs
 * that lambda at once with null locations, or wraps it in AddTicketDialogCallback for the success
 * dialog. Inside the lambda, the operate mode is fetched asynchronously. Modes 4 and 5 also look
 * up the current max withdraw info before branching. Every branch works through the shared
 * activity's views, presenter and dialog fields.
 */
package com.syvetor.drama.play

import com.syvetor.drama.a.style.CPOnSPage
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import org.greenrobot.eventbus.EventBus
import unnamed.AdInfo2
import unnamed.DramaEpisodeInfo
import unnamed.DramaEvent
import unnamed.GroupTextProvider
import unnamed.StringDecoder
import unnamed.ThreadUtils2
import unnamed.UserProfile

/**
 * Implements a function type so an instance can be passed wherever a (String?) -> Unit callback is
 * expected. episode may be null and is forwarded unchanged to the presenter and the callbacks.
 */
class MovieTicketSuccessHandler(
    private val movieTicketBalanceBean: UserProfile,
    private val activity: DramaPlayActivity,
    private val episode: DramaEpisodeInfo.Episode?
) : (String?) -> Unit {
    override fun invoke(source: String?) {
        // Acts only if DataCenter knows the source as a marker or as text, or if currMovieTicket
        // is nonzero. For example, an unknown source with currMovieTicket 3 still proceeds, while
        // an unknown source with 0 does nothing.
        if ((DataCenter.getInstance().containsMarker(source) || DataCenter.getInstance().containsText(source)) || movieTicketBalanceBean.currMovieTicket != 0) {
            // Both IntArray parameters are only passed through to dramaBalanceView.attach, and the
            // immediate path supplies null for both.
            val successMovieTicketDramaDialogRunnable = callback@{ ivMoveTickectLocation: IntArray?, ivRedPocketLocation: IntArray? ->
                OperateModeUtil.getInstance().getOperateMode { mode ->
                    when (mode) {
                        // Modes 4 and 5 take the withdraw-info path. Any other mode falls to the
                        // else branch, which attaches the balance view, posts DramaEvent(1) and
                        // updates the award directly.
                        4, 5 -> {
                            DataCenter.getInstance()
                                .findCurrentMaxWithdrawInfo(movieTicketBalanceBean) { withdrawUserInfoBean ->
                                    if (withdrawUserInfoBean == null) {
                                        // The same comparison appears with == further down, so a
                                        // given nickname takes the opposite branch there.
                                        if (movieTicketBalanceBean.userNickname != StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                                            activity.dramaBalanceView.attach(
                                                activity.flAni,
                                                ivMoveTickectLocation,
                                                ivRedPocketLocation,
                                                movieTicketBalanceBean
                                            )
                                            EventBus.getDefault()
                                                .post(DramaEvent(1))
                                            activity.presenter.updateEpisodeAward(
                                                episode,
                                                movieTicketBalanceBean
                                            )
                                        } else {
                                            // The ad path shows loading first. onClose only hides
                                            // it. onError hides it and still posts DramaEvent(1)
                                            // and updates the award, so a failed ad records the
                                            // award as well.
                                            activity.showLoading(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                            activity.presenter.showUnlockAdNow(
                                                activity,
                                                object : CPOnSPage.AdLoaderListener() {
                                                    // Each override calls super first, keeping the base
                                                    // AdLoaderListener behaviour.
                                                    override fun onClose() {
                                                        super.onClose()
                                                        activity.hideLoading()
                                                    }

                                                    override fun onError(error: String?) {
                                                        super.onError(error)
                                                        activity.hideLoading()
                                                        EventBus.getDefault()
                                                            .post(DramaEvent(1))
                                                        activity.presenter.updateEpisodeAward(
                                                            episode,
                                                            movieTicketBalanceBean
                                                        )
                                                    }

                                                    override fun onReward() {
                                                        super.onReward()
                                                        EventBus.getDefault()
                                                            .post(DramaEvent(1))
                                                        activity.presenter.updateEpisodeAward(
                                                            episode,
                                                            movieTicketBalanceBean
                                                        )
                                                    }

                                                    // onAdShow and onReward each post and update on
                                                    // their own, so an ad that shows and then rewards
                                                    // triggers both.
                                                    override fun onAdShow(ad: AdInfo2?) {
                                                        super.onAdShow(ad)
                                                        EventBus.getDefault()
                                                            .post(DramaEvent(1))
                                                        activity.presenter.updateEpisodeAward(
                                                            episode,
                                                            movieTicketBalanceBean
                                                        )
                                                    }
                                                })
                                        }
                                    } else {
                                        activity.upLevelDramaDialog.closeRunnable = PopupDismissCallback(
                                                activity,
                                                episode,
                                                movieTicketBalanceBean
                                            )
                                        activity.upLevelDramaDialog.iSeeRunnable = WithdrawPageCallback(
                                                activity,
                                                episode,
                                                movieTicketBalanceBean
                                            )
                                        activity.upLevelDramaDialog.refreshWithdrawInfo(
                                            withdrawUserInfoBean
                                        )
                                        // Cancels any pending post of upLevelDramaDialogRunnable
                                        // before this branch decides how to continue.
                                        ThreadUtils2.removeFromMainThread(
                                            activity.upLevelDramaDialogRunnable
                                        )
                                        if (movieTicketBalanceBean.userNickname == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                                            // For a nickname equal to the decoded constant,
                                            // CPOnSPage.start runs with the primary label and
                                            // UpLevelDramaDialogCallback instead of the balance
                                            // animation.
                                            CPOnSPage.start(
                                                activity,
                                                GroupTextProvider.getPrimaryLabel(),
                                                UpLevelDramaDialogCallback(activity)
                                            )
                                        } else {
                                            activity.dramaBalanceView.attach(
                                                activity.flAni,
                                                ivMoveTickectLocation,
                                                ivRedPocketLocation,
                                                movieTicketBalanceBean
                                            )
                                            // Removing again right before the delayed post keeps
                                            // just the post made here pending.
                                            ThreadUtils2.removeFromMainThread(
                                                activity.upLevelDramaDialogRunnable
                                            )
                                            // The level-up dialog runnable runs 800 ms after the
                                            // balance view is attached.
                                            ThreadUtils2.postToMainThreadDelayed(
                                                activity.upLevelDramaDialogRunnable,
                                                800L
                                            )
                                        }
                                    }
                                }
                        }
                        else -> {
                            activity.dramaBalanceView.attach(
                                activity.flAni,
                                ivMoveTickectLocation,
                                ivRedPocketLocation,
                                movieTicketBalanceBean
                            )
                            EventBus.getDefault().post(DramaEvent(1))
                            activity.presenter.updateEpisodeAward(episode, movieTicketBalanceBean)
                        }
                    }
                }
            }


            // The immediate path needs both a marker source and userVersion 6. A marker source
            // with userVersion 5, a text-only source, or a bare nonzero balance goes to the
            // success dialog instead.
            if (DataCenter.getInstance()
                    .containsMarker(source) && DataCenter.getInstance().userVersion == 6
            ) {
                EventBus.getDefault().post(DramaEvent(1))
                activity.presenter.updateEpisodeAward(episode, movieTicketBalanceBean)
                // Marks the balance bean dirty after the award update and before it is attached.
                movieTicketBalanceBean.dirty = true

                activity.dramaBalanceView.attach(
                    activity.flAni,
                    null,
                    null,
                    movieTicketBalanceBean
                )
                // Runs the lambda with null locations right after the attach above. In the non-4/5
                // mode branch this attaches, posts DramaEvent(1) and updates the award a second
                // time.
                successMovieTicketDramaDialogRunnable.invoke(null, null)
            } else {
                // Otherwise the lambda, source, episode and balance go into
                // AddTicketDialogCallback, which is passed to successMovieTicketDramaDialog. When
                // the lambda runs is decided there.
                activity.successMovieTicketDramaDialog(
                    AddTicketDialogCallback(
                        movieTicketBalanceBean,
                        source,
                        activity,
                        episode,
                        successMovieTicketDramaDialogRunnable
                    )
                )
            }
        }
    }
}
