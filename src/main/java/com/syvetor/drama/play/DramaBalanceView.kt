/*
 * Wraps one of two balance-view styles and forwards every ViewBinder call to whichever was chosen.
 * The style is decided in asynchronous callbacks during construction: operate mode 5, or a lottery
 * config with level version 2, selects DramaBalanceView2; anything else selects DramaBalanceView1.
 * Until a style is added, forwarded calls do nothing. While attached to a window it also refreshes
 * the child on each RefreshBalanceEvent.
 */
package com.syvetor.drama.play

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syvetor.drama.datacenter.DataCenter
import com.syvetor.drama.util.OperateModeUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.UserProfile
import unnamed.RefreshBalanceEvent
import unnamed.ViewBinder

class DramaBalanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ViewBinder {

    /**
     * Stays null until a callback below picks a style.
     */
    private var childView: ViewBinder? = null

    init {
        OperateModeUtil.getInstance().getOperateMode { operateMode: Int ->
            // Mode 5 always uses the second balance style
            if (operateMode == 5) {
                val versionA = DramaBalanceView2(context)
                childView = versionA
                addView(versionA)
            } else {
                // Only consulted when the mode is not 5.
                DataCenter.getInstance().requestLotteryAndLevelWithdrawVersion { hasLotteryConfig, levelVersion ->
                    if (hasLotteryConfig && levelVersion == 2) {
                        val versionA = DramaBalanceView2(context)
                        childView = versionA
                        addView(versionA)
                    } else {
                        val versionA = DramaBalanceView1(context)
                        childView = versionA
                        addView(versionA)
                    }
                }
            }
        }
    }

    override fun onDismiss() {
        childView?.onDismiss()
    }

    override fun setVisible(visible: Boolean) {
        childView?.setVisible(visible)
    }

    override fun attach(
        playerDialog: ViewGroup, rootLoc: IntArray?, rootSize: IntArray?,
        result: UserProfile
    ) {
        // The container becomes visible even if no child has been added yet.
        visibility = VISIBLE
        childView?.attach(playerDialog, rootLoc, rootSize, result)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows window attachment so the matching unregister on detach keeps the
        // bus from holding a detached view.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    override fun refresh() {
        childView?.refresh()
    }

    /**
     * Delivered on the main thread because refresh updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceEvent(event: RefreshBalanceEvent) {
        refresh()
    }
}
