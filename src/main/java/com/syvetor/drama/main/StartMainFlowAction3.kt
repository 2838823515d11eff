/*
 * Reacts to a start-flow step given as a flag and a step index. A true flag with index 1 clears
 * the red pocket flag and checks the float window. A true flag with index 5 or 6 shows a loading
 * view, stamps the ad start time, loads an inner ad and starts an ad timer, wiring in the three
 * StartMainFlowAction3 inner callbacks.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.drama.util.UserUtil
import unnamed.StringDecoder

/**
 * 开始主流程 - 外层回调
 */
internal class StartMainFlowAction3(
    private val presenter: DramaMainPresenter,

    private val activity: Activity
) : Function2<Boolean, Int, Unit> {

    override fun invoke(flag: Boolean, index: Int) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val stepType = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + index
        // For example, (false, 5) and (true, 2) both reach showNewUserTip(false); only (true, 1)
        // reaches the outer else branch.
        if (!flag || index != 1) {
            if (flag && (index == 5 || index == 6)) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val mainService = ComponentManager.getInstance().getMainService()
                mainService.runOnReady {
                    presenter.getDialogView()?.showNewUserRedPocketLoadingView()
                    // The start time is set before the ad load and the timer begin, so it comes
                    // before any of their callbacks.
                    presenter.adStartTime = System.currentTimeMillis()
                    val activityRef = activity
                    val pageId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    presenter.loadAndShowInnerAd(
                        activityRef,
                        pageId,
                        StartMainFlowAction3Inner1(presenter, activity),
                        StartMainFlowAction3Inner2(presenter)
                    )
                    presenter.startAdTimer(
                        StartMainFlowAction3Inner3(presenter, activity)
                    )
                }
            } else {
                presenter.getDialogView()?.showNewUserTip(false)
            }
        } else {
            UserUtil.setRedPocketFlag(false)
            presenter.checkShowFloatWindow()
        }
    }
}
