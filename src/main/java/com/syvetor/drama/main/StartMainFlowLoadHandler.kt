package com.syvetor.drama.main

import android.app.Activity
import com.syvetor.basis.componentprovider.ComponentManager
import unnamed.i1ilill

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
                presenter.setAdStartTime(System.currentTimeMillis())
                presenter.loadAndShowInnerAd(activity, i1ilill.li1llI1ll(byteArrayOf(), byteArrayOf()),
                    StartMainFlowBooleanHandler(presenter),
                    StartMainFlowShowDialogAction(presenter)
                )
                presenter.startAdTimer(StartMainFlowFinishAction(presenter))
            }
        }
    }
}
