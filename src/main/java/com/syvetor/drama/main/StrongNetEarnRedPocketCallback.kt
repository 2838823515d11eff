/*
 * Shows the new-user red pocket success dialog once the main service is ready, after giving that
 * dialog touch callbacks built from the chosen episode and the text. Both callbacks are set before
 * show is queued, so the dialog has them when it appears. A popup-show analytics event is tracked
 * only when the user is in the withdraw guide test group.
 */
package com.syvetor.drama.main

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.util.UserUtil
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker
import unnamed.DramaEpisodeInfo
import unnamed.DoubleItRedEnvelopeEvent as RefreshSignInGoldTipsEvent
import unnamed.StringDecoder
import unnamed.ThreadUtils2 as ThreadUtils

class StrongNetEarnRedPocketCallback(
    private val fragment: DramaMainFragment,
    private val isCanWithdraw: Boolean,
) : Function2<DramaEpisodeInfo, String, Unit> {

    override fun invoke(firstDrama: DramaEpisodeInfo, text: String) {
        fragment.newUserRedPocketSuccessDialog.touchMoveCallback = StrongNetRedPocketCallback(firstDrama)
        // isCanWithdraw and text reach only this touch-up callback; the move callback gets the
        // episode alone.
        fragment.newUserRedPocketSuccessDialog.touchUpCallback =
            StrongNetRedPocketAltCallback(isCanWithdraw, firstDrama, fragment, text)
        ComponentManager.getInstance()
            .getMainService()
            .runWhenReady {
                UserUtil.isWithdrawGuideTestGroup {
                    if (it) {
                        AnalyticsTracker.trackPopupShow(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            firstDrama
                        )
                    }
                }
                fragment.newUserRedPocketSuccessDialog.show()
                // Notify listeners shortly after the dialog has been shown
                ThreadUtils.postTaskDelayed({
                    // The event is posted 300 ms after show().
                    EventBus.getDefault().post(RefreshSignInGoldTipsEvent())
                }, 300L)
            }
    }
}
