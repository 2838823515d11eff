/*
 * Runs when the ad timer started by StartMainFlowLoadHandler finishes. It tracks app exit,
 * dismisses the loading view and shows the new-user red pocket dialog when a dialog view exists.
 */
package com.syvetor.drama.main

import unnamed.AnalyticsTracker

class StartMainFlowFinishAction internal constructor(var presenter: DramaMainPresenter):() -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackAppExit()
        val dialogView = presenter.getDialogView()
        if (dialogView != null) {
            dialogView.dismissNewUserRedPocketLoadingView()
        }
        presenter.getDialogView()?.showNewUserRedPocketDialog(true)
    }
}
