/*
 * Starts the new-user ad flow once a load succeeds. On the main service's task runner it shows the
 * loading view, stamps the ad start time and requests the inner ad with result and show callbacks.
 * It then starts the ad timer with a finish action; a false success does nothing.
 */
package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import unnamed.StringDecoder

class StartMainFlowLoadHandler internal constructor(
    var presenter: DramaMainPresenter,
    var activity: Activity
):(Boolean, Int) -> Unit {
    override fun invoke(success: Boolean, index: Int) {
        if (success) {
            ComponentManager.getInstance().getMainService().runTask {
                val dialogView = presenter.getDialogView()
                if (dialogView != null) {
                    dialogView.showNewUserRedPocketLoadingView()
                }
                // Stamped before loadAndShowInnerAd and startAdTimer run.
                presenter.adStartTime = System.currentTimeMillis()
                presenter.loadAndShowInnerAd(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StartMainFlowBooleanHandler(presenter),
                    StartMainFlowShowDialogAction(presenter)
                )
                // The timer starts right after the ad request, so both StartMainFlowFinishAction
                // and the ad callbacks may dismiss the loading view and show the dialog.
                presenter.startAdTimer(StartMainFlowFinishAction(presenter))
            }
        }
    }
}
